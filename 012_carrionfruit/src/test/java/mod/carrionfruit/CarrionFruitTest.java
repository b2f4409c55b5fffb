/*
 * Drives the carrionfruit content inside a running game host and checks the outcome in worlds,
 * registries and resources. Most tests build their own world with player(), place soil or
 * entities, and then call game code directly: item use, crop ticks, experience-drop events posted
 * on the Forge bus, and world generation. They read the results back from block states and from
 * the item entities in the world. The helpers item and block resolve bare names in the
 * carrionfruit namespace, dropped gathers item entities of one item, and asset reads a shipped
 * resource as text.
 */
package mod.carrionfruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.stream.Collectors;
import mod.carrionfruit.world.WorldGenPlantProudsoulFlower;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.entity.EntityBladeStand;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.block.Block;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class CarrionFruitTest {
    /**
     * Resolves a bare path in the carrionfruit namespace, so the names used in the tests are the
     * same paths that the first test counts in the item registry.
     */
    private static Item item(String name) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("carrionfruit", name)); }

    private static Block block(String name) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("carrionfruit", name)); }

    /** A fresh overworld with one player standing in it. */
    private static EntityPlayerMP player() {
        // Each call constructs a new WorldServer, so blocks and entities from one test never
        // appear in another test's world.
        WorldServer world = new WorldServer(Loader.instance().getServer(), new WorldProvider());
        EntityPlayerMP player = new EntityPlayerMP(Loader.instance().getServer(), world, "Tester");
        // The player stands at block (0, 65, 0), two blocks above the y 63 soil used by the seed
        // test, and the experience orb test checks its height against this.
        player.setPosition(0.5D, 65.0D, 0.5D);
        world.spawnEntity(player);
        return player;
    }

    /**
     * Each entry is the stack of one item entity, in the world's list order. So size() counts
     * entities, not items, and callers that need item totals sum getCount() themselves.
     */
    private static List<ItemStack> dropped(WorldServer world, Item item) {
        return world.loadedEntityList.stream().filter(e -> e instanceof EntityItem).map(e -> ((EntityItem) e).getItem())
                .filter(s -> s.func_77973_b() == item).collect(Collectors.toList());
    }

    /**
     * The "\A" delimiter matches only at the start of the input, so next() returns the whole file
     * as one string. An empty file makes next() throw. Callers that ignore the result use it only
     * to check that the resource opens.
     */
    private static String asset(String path) throws Exception {
        try (InputStream in = Minecraft.getMinecraft().getResourceManager().func_110536_a(new ResourceLocation("carrionfruit", path)).func_110527_b()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Checks that start-up has registered everything the mod ships: blockstates and block models,
     * item models, the flower generator, ore dictionary entries and the one smelting recipe.
     */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void startRegistersBlocksItemsModelsGeneratorOresAndSmelting() throws Exception {
        // For each block state, the properties are joined as "name=value" pairs, for example
        // "age=3" for a crop. That string must appear quoted in the blockstate JSON. The flower's
        // class adds no properties, so its string is empty and is looked up as "normal".
        for (String b : new String[] {"carrion_crop", "proudsoul_crop", "proudsoul_flower"}) {
            // the blockstate file names a model for each state of the block, and that model is shipped
            String states = asset("blockstates/" + b + ".json");
            for (IBlockState state : block(b).getBlockState().getValidStates()) {
                String variant = block(b).getBlockState().getProperties().stream()
                        .map(p -> ((IProperty) p).getName() + "=" + state.getValue((IProperty) p)).collect(Collectors.joining(","));
                assertTrue(states.contains("\"" + (variant.isEmpty() ? "normal" : variant) + "\""), b + " " + variant);
            }
            // With (?s) and a greedy leading .*, the regex keeps only the last quoted
            // "carrionfruit:name" in the file and replaces the whole text with that name. So one
            // model per blockstate is checked. If the file has no such reference, the text is left
            // unchanged and becomes the lookup path.
            asset("models/block/" + states.replaceAll("(?s).*\"carrionfruit:([a-z_]+)\".*", "$1") + ".json");
        }
        asset("textures/blank.png");
        // The expected 38 is 4 seeds and crops, plus 1 flower, 10 stones, 1 carrion item, 1 mirage
        // star and 21 foods. The food test later counts 3 families of 6 foods plus 3 plain foods,
        // which gives the 21.
        List<ResourceLocation> items = ForgeRegistries.ITEMS.getKeys().stream().filter(k -> k.getNamespace().equals("carrionfruit")).collect(Collectors.toList());
        assertEquals(38, items.size(), "4 seeds and crops, the flower, 10 stones, carrion, mirage star and 21 foods");
        assertSame(block("proudsoul_flower"), ((ItemBlock) item("proudsoul_flower")).getBlock());
        assertNotNull(item("miragel_burger"));
        for (ResourceLocation k : items) {
            // The model map is keyed by "name@0", meaning metadata 0. String.valueOf turns a
            // missing entry into "null", so it fails the comparison rather than throwing.
            assertEquals(k + "#inventory", String.valueOf(ModelLoader.ITEM_MODELS.get(k + "@0")));
            asset("models/item/" + k.getPath() + ".json");
        }
        assertTrue(GameRegistry.getWorldGenerators().stream().anyMatch(g -> g instanceof WorldGenPlantProudsoulFlower));

        // The list is compared in order, so the three chocolates must be registered under
        // foodChocolate in the carrion, proudsoul, mirage order. Any other stack added to that
        // name breaks the check.
        assertEquals(Arrays.asList(item("carrion_chocolate"), item("proudsoul_chocolate"), item("mirage_chocolate")),
                OreDictionary.getOres("foodChocolate").stream().map(ItemStack::func_77973_b).collect(Collectors.toList()));
        assertEquals(4, OreDictionary.getOres("listAllsugar").size());
        assertEquals(3, OreDictionary.getOres("cocoaBeans").get(0).func_77960_j());
        assertSame(item("carrion_item"), OreDictionary.getOres("ingotCarrionFruit").get(0).func_77973_b());

        // The experience is looked up by the smelting result stack, so the 0.7 belongs to the
        // carrion_powder output.
        ItemStack smelted = FurnaceRecipes.instance().getSmeltingResult(new ItemStack(item("carrion_fruit")));
        assertEquals("1xcarrionfruit:carrion_powder@0", smelted.toString());
        assertEquals(0.7F, FurnaceRecipes.instance().getSmeltingExperience(smelted));
    }

    /**
     * Two seeds are handed over so that one successful planting leaves exactly one in hand. The
     * click targets the top face of the soil block, so a crop lands at soil.up().
     */
    private static EnumActionResult plant(EntityPlayerMP player, String seed, BlockPos soil) {
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(item(seed), 2));
        return item(seed).func_180614_a(player, player.field_70170_p, soil, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    /** Random ticks until the crop is grown; answers the number of ticks. */
    private static int grow(WorldServer world, BlockPos pos, Random rand) {
        // The block is read once, but the state is re-read on every pass because each tick may
        // replace it with the next age.
        BlockCrops crop = (BlockCrops) world.getBlockState(pos).getBlock();
        int ticks = 0;
        // The 5000 cap ends the loop if a crop never reports itself grown, and the method then
        // returns 5000.
        while (!crop.func_185525_y(world.getBlockState(pos)) && ticks < 5000) {
            crop.func_180650_b(world, pos, world.getBlockState(pos), rand);
            ticks++;
        }
        return ticks;
    }

    @Test
    void seedsPlantOnTheirSoilAndCropsGrowAndDrop() {
        EntityPlayerMP player = player();
        WorldServer world = (WorldServer) player.field_70170_p;
        BlockPos soulSand = new BlockPos(0, 63, 0), farmland = new BlockPos(3, 63, 0), dirt = new BlockPos(6, 63, 0);
        world.setBlockState(soulSand, Blocks.SOUL_SAND.getDefaultState());
        world.setBlockState(farmland, Blocks.FARMLAND.getDefaultState());
        world.setBlockState(dirt, Blocks.DIRT.getDefaultState());
        // Carrion seeds must refuse farmland and dirt, and proudsoul seeds must refuse soul sand.
        // Each seed must take only its own soil: soul sand for carrion and farmland for proudsoul.
        assertEquals(EnumActionResult.FAIL, plant(player, "carrion_seed", farmland));
        assertEquals(EnumActionResult.FAIL, plant(player, "carrion_seed", dirt));
        assertEquals(EnumActionResult.FAIL, plant(player, "proudsoul_seed", soulSand));
        assertEquals(EnumActionResult.SUCCESS, plant(player, "carrion_seed", soulSand));
        assertEquals(1, player.getHeldItemMainhand().getCount());
        // The crop now stands on the soul sand, so a second planting on the same block has no free
        // space above it.
        assertEquals(EnumActionResult.FAIL, plant(player, "carrion_seed", soulSand), "the spot is taken");
        assertEquals(EnumActionResult.SUCCESS, plant(player, "proudsoul_seed", farmland));

        // The fixed seed makes the number of ticks and the extra seed drops repeatable from run to
        // run.
        Random rand = new Random(12);
        for (BlockPos soil : new BlockPos[] {soulSand, farmland}) {
            BlockPos pos = soil.up();
            BlockCrops crop = (BlockCrops) world.getBlockState(pos).getBlock();
            NonNullList<ItemStack> young = NonNullList.create();
            crop.getDrops(young, world, pos, world.getBlockState(pos), 0);
            // If a crop grows at most one age per tick, the carrion crop needs at least 7 ticks to
            // go from age 0 to 7. The proudsoul crop tops out at age 6, so passing needs at least
            // one tick that did not advance it.
            assertTrue(grow(world, pos, rand) > 6, "grows one age at a time, by chance");
            NonNullList<ItemStack> grown = NonNullList.create();
            crop.getDrops(grown, world, pos, world.getBlockState(pos), 0);
            // An unripe crop drops only its seed. A grown carrion crop drops the fruit first, and
            // any later stacks must be carrion seeds.
            if (crop == block("carrion_crop")) {
                assertEquals("[1xcarrionfruit:carrion_seed@0]", young.toString());
                assertEquals(7, (int) world.getBlockState(pos).getValue(BlockCrops.field_176488_a));
                assertEquals("1xcarrionfruit:carrion_fruit@0", grown.get(0).toString());
                assertTrue(grown.stream().skip(1).allMatch(s -> s.func_77973_b() == item("carrion_seed")), "and some seeds, as crops do");
            } else {
                assertEquals("[1xcarrionfruit:proudsoul_seed@0]", young.toString());
                assertEquals(6, (int) world.getBlockState(pos).getValue(BlockCrops.field_176488_a));
                // four of the item behind "tiny_bladesoul", at meta 0 (the crop keeps the item, not its meta)
                Item soul = SlashBlade.findItemStack("flammpfeil.slashblade", "tiny_bladesoul", 1).func_77973_b();
                // Comparing toString forms checks the count, item and metadata of the stack, but
                // not its NBT.
                assertEquals(Arrays.asList(new ItemStack(soul, 4).toString()), Arrays.asList(grown.get(0).toString()));
            }
        }
        // without its soil the crop breaks and drops
        world.setBlockState(soulSand, Blocks.DIRT.getDefaultState());
        block("carrion_crop").func_180650_b(world, soulSand.up(), world.getBlockState(soulSand.up()), rand);
        assertTrue(world.isAirBlock(soulSand.up()));
        assertEquals("1xcarrionfruit:carrion_fruit@0", dropped(world, item("carrion_fruit")).get(0).toString());
    }

    /**
     * The zombie is never spawned. Only the posted LivingExperienceDropEvent, with the player as
     * attacker and 5 experience, carries it to the mod's handlers.
     */
    private static EntityZombie kill(EntityPlayerMP player, BlockPos at, ItemStack held) {
        EntityZombie zombie = new EntityZombie(player.field_70170_p);
        zombie.setPosition(at.getX() + 0.5D, at.getY(), at.getZ() + 0.5D);
        zombie.setHeldItem(EnumHand.MAIN_HAND, held);
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(zombie, player, 5));
        return zombie;
    }

    /**
     * Reseeding the world's random with 3 makes every call repeat the same rolls, so only the
     * looting level differs between calls. The sword is a bare new Item stack, and the zombies
     * hold nothing, so no blade branch runs.
     */
    private static int fruitFrom100Kills(int looting) {
        EntityPlayerMP player = player();
        WorldServer world = (WorldServer) player.field_70170_p;
        world.field_73012_v = new Random(3);
        ItemStack sword = new ItemStack(new Item());
        if (looting > 0) sword.func_77966_a(Enchantments.LOOTING, looting);
        player.setHeldItem(EnumHand.MAIN_HAND, sword);
        for (int i = 0; i < 100; i++) kill(player, new BlockPos(0, 64, 0), ItemStack.EMPTY);
        List<ItemStack> fruit = dropped(world, item("carrion_fruit"));
        // There must be fewer than 45 fruit entities in 100 kills, and no stack may exceed 1 +
        // looting items. With looting 3, a stack holds at most 4.
        assertTrue(fruit.size() < 45 && fruit.stream().allMatch(s -> s.getCount() <= 1 + looting), "about one kill in four, 1 + looting tries");
        return fruit.stream().mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void zombiesKilledByAPlayerDropFruitAndLeaveFlowersOrSeeds() {
        int none = fruitFrom100Kills(0), looting = fruitFrom100Kills(3);
        // Looting 3 must more than quadruple the total. For example, if none were 20, looting
        // would need 81 or more.
        assertTrue(none > 0 && looting > 4 * none, "looting adds tries and makes them likelier: " + none + " / " + looting);

        EntityPlayerMP player = player();
        WorldServer world = (WorldServer) player.field_70170_p;
        ItemStack blade = new ItemStack(new ItemSlashBlade());
        // There are three spots. On open, grass is below and the space is free, so a flower is
        // expected. On taken, stone fills the space, so one seed is expected instead. On bare, no
        // grass or dirt is placed below, and 20 kills must give some seeds but not one per kill.
        BlockPos open = new BlockPos(10, 64, 10), taken = new BlockPos(20, 64, 10), bare = new BlockPos(30, 64, 10);
        world.setBlockState(open.down(), Blocks.GRASS.getDefaultState());
        world.setBlockState(taken.down(), Blocks.DIRT.getDefaultState());
        world.setBlockState(taken, Blocks.STONE.getDefaultState());
        kill(player, open, blade);
        assertSame(block("proudsoul_flower"), world.getBlockState(open).getBlock());
        kill(player, taken, blade);
        assertEquals(1, dropped(world, item("proudsoul_seed")).size());
        for (int i = 0; i < 20; i++) kill(player, bare, blade);
        // The minus one removes the seed already dropped at the taken spot.
        int seeds = dropped(world, item("proudsoul_seed")).size() - 1;
        assertTrue(seeds > 0 && seeds < 20, "away from grass or dirt, 0 or 1 seed: " + seeds);
        assertTrue(world.isAirBlock(bare));

        // A second world is used so that the flower and seeds from the blade kills above cannot
        // satisfy this check.
        WorldServer plain = (WorldServer) player().field_70170_p;
        plain.setBlockState(open.down(), Blocks.GRASS.getDefaultState());
        EntityZombie zombie = new EntityZombie(plain);
        zombie.setPosition(10.5D, 64.0D, 10.5D);
        // The zombie holds a plain item in the off hand only, so it holds no blade. The event is
        // posted once with no attacker and once with the player, and neither post may leave a
        // flower or a seed.
        zombie.setHeldItem(EnumHand.OFF_HAND, new ItemStack(new Item()));
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(zombie, null, 5));
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(zombie, (EntityPlayerMP) plain.playerEntities.get(0), 5));
        assertTrue(plain.isAirBlock(open) && dropped(plain, item("proudsoul_seed")).isEmpty(), "no blade, no flower");
    }

    /**
     * Uses the player's main hand stack. The boolean result is what the feeding test reads as
     * whether the attack is stopped.
     */
    private static boolean feed(EntityPlayerMP player, String name, net.minecraft.entity.Entity target) {
        ItemStack stack = player.getHeldItemMainhand();
        return item(name).onLeftClickEntity(stack, player, target);
    }

    @Test
    void feedingABladeStandAddsKillsAndSoulsAndRepairs() {
        EntityPlayerMP player = player();
        WorldServer world = (WorldServer) player.field_70170_p;
        EntityBladeStand stand = new EntityBladeStand(world);
        // The blade starts at damage 25, so the stone_t5 feed, which repairs 10, leaves 15.
        ItemStack blade = new ItemStack(new ItemSlashBlade(), 1, 25);
        stand.setBlade(blade);
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(blade);
        // Each row holds an item name, the expected rise in kill count and the expected rise in
        // proud soul. The kill and soul counts carry over from row to row.
        String[][] feeds = {{"carrion_item", "10", "0"}, {"carrion_powder", "1", "0"}, {"stone_t5", "5", "1000"},
                {"carrion_baozi", "5", "0"}, {"proudsoul_pie", "0", "210"}, {"miragel_burger", "6", "213"}};
        for (String[] f : feeds) {
            int kills = ItemSlashBlade.KillCount.get(tag), souls = ItemSlashBlade.ProudSoul.get(tag);
            player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(item(f[0]), 2));
            // Each feed must add exactly one played sound and use one item from the stack of two.
            int sounds = world.playedSounds.size();
            boolean stops = feed(player, f[0], stand);
            assertEquals(item(f[0]) instanceof ItemFood, stops, f[0] + ": foods stop the attack");
            assertEquals(kills + Integer.parseInt(f[1]), (int) ItemSlashBlade.KillCount.get(tag), f[0]);
            assertEquals(souls + Integer.parseInt(f[2]), (int) ItemSlashBlade.ProudSoul.get(tag), f[0]);
            assertEquals(1, player.getHeldItemMainhand().getCount(), f[0] + " uses one");
            assertEquals(sounds + 1, world.playedSounds.size());
        }
        assertEquals(15, blade.getItemDamage(), "the stone repaired 10");
        assertEquals(feeds.length, player.sentAnimations.size());
        // Index 2 is the third feed, stone_t5, so the stone break sound belongs to the stone.
        assertTrue(world.playedSounds.get(2).startsWith("minecraft:block.stone.break PLAYERS"));

        // This flag is what the test relies on for "creative": stone_t9 must still repair 10, from
        // 15 to 5, while leaving the single stone in hand.
        player.field_71075_bZ.field_75098_d = true;
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(item("stone_t9"), 1));
        feed(player, "stone_t9", stand);
        assertEquals(5, blade.getItemDamage());
        assertEquals(1, player.getHeldItemMainhand().getCount(), "creative keeps the stone");

        // The stand is empty and set burning. Ice cream must still report a hit and put the fire
        // out.
        EntityBladeStand empty = new EntityBladeStand(world);
        empty.setFire(5);
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(item("carrion_icecream"), 1));
        assertTrue(feed(player, "carrion_icecream", empty));
        assertFalse(empty.isBurning(), "ice cream puts a stand out, even an empty one");
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(item("carrion_item"), 1));
        // The || stops after the first call if it returns true. The assertion needs both calls to
        // return false, so the zombie call runs whenever the check passes, and neither call may
        // send an animation.
        assertFalse(feed(player, "carrion_item", empty) || feed(player, "carrion_item", new EntityZombie(world)));
        assertEquals(feeds.length + 1, player.sentAnimations.size(), "nothing for an empty stand or a zombie");
    }

    /**
     * Zeroing food and saturation first lets the test read each food's effect directly from the
     * food stats. A new stack is eaten, not the one in hand.
     */
    private static void eat(EntityPlayerMP player, String name) {
        player.func_71024_bL().setFoodLevel(0);
        player.func_71024_bL().setFoodSaturationLevel(0.0F);
        item(name).func_77654_b(new ItemStack(item(name)), player.field_70170_p, player);
    }

    @Test
    void eatingFeedsAndGivesSeedsOrbsOrCooling() {
        EntityPlayerMP player = player();
        WorldServer world = (WorldServer) player.field_70170_p;
        // Carrion fruit must give food level 4 and saturation 2.4, and drop one carrion seed
        // entity.
        eat(player, "carrion_fruit");
        assertEquals(4, player.func_71024_bL().getFoodLevel());
        assertEquals(2.4F, player.func_71024_bL().getSaturationLevel(), 1.0E-5F);
        assertEquals("[1xcarrionfruit:carrion_seed@0]", dropped(world, item("carrion_seed")).toString());
        eat(player, "mirage_pie");
        EntityXPOrb orb = (EntityXPOrb) world.loadedEntityList.stream().filter(e -> e instanceof EntityXPOrb).findFirst().get();
        // The orb must carry 3 to 6 experience and sit at y 66, one block above the player's feet.
        assertTrue(orb.field_70530_e >= 3 && orb.field_70530_e <= 6 && orb.field_70163_u == 66.0D);
        player.setHealth(10.0F);
        player.setFire(5);
        // Proudsoul ice cream must put out the fire and heal 2 points, from 10 to 12.
        eat(player, "proudsoul_icecream");
        assertFalse(player.isBurning());
        assertEquals(12.0F, player.getHealth());

        String[] families = {"carrion", "proudsoul", "mirage"};
        String[] raw = {"carrion_baozi", "proudsoul_mantou", "mirage_chuibing"};
        // food: hunger, saturation, use ticks, action, rarity
        Object[][] foods = {{"pie", 8, 0.3F, 32, EnumAction.EAT, EnumRarity.UNCOMMON}, {"icecream", 6, 0.1F, 16, EnumAction.DRINK, EnumRarity.COMMON},
                {"chocolate", 2, 0.2F, 8, EnumAction.EAT, EnumRarity.COMMON}, {"candy", 2, 0.1F, 8, EnumAction.EAT, EnumRarity.COMMON},
                {"pickles", 5, 0.8F, 32, EnumAction.EAT, EnumRarity.COMMON}, {"burger", 6, 1.2F, 32, EnumAction.EAT, EnumRarity.COMMON}};
        for (int f = 0; f < 3; f++) {
            ItemFood baozi = (ItemFood) item(raw[f]);
            ItemStack s = new ItemStack(baozi);
            assertEquals(Arrays.asList(5, 0.6F, 32, EnumAction.EAT, EnumRarity.COMMON),
                    Arrays.asList(baozi.func_150905_g(s), baozi.func_150906_h(s), baozi.func_77626_a(s), baozi.func_77661_b(s), baozi.func_77613_e(s)));
            for (Object[] food : foods) {
                // Names are formed as family_food, except the mirage burger, which is registered
                // as "miragel_burger".
                String name = f == 2 && food[0].equals("burger") ? "miragel_burger" : families[f] + "_" + food[0];
                ItemFood item = (ItemFood) item(name);
                ItemStack stack = new ItemStack(item);
                // copyOfRange(food, 1, 6) drops the name column, so the five remaining values line
                // up with the five getters read below.
                assertEquals(Arrays.asList(Arrays.copyOfRange(food, 1, 6)),
                        Arrays.asList(item.func_150905_g(stack), item.func_150906_h(stack), item.func_77626_a(stack), item.func_77661_b(stack), item.func_77613_e(stack)), name);
            }
        }
        // The rarity is read with an empty stack, so carrion fruit must be uncommon regardless of
        // the stack.
        assertEquals(EnumRarity.UNCOMMON, item("carrion_fruit").func_77613_e(ItemStack.EMPTY));
    }

    @Test
    void worldGenerationPutsFlowersOnGrassOnly() {
        // A world with no player, so GameRegistry.generateWorld runs every registered generator on
        // these chunks.
        WorldServer world = new WorldServer(Loader.instance().getServer(), new WorldProvider());
        for (int cx = 0; cx < 8; cx++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // Chunk row z 0 gets a grass floor at y 62. Chunk row z 10 gets a stone floor
                    // at y 62, since 160 / 16 = 10, which gives z 160 to 175.
                    world.setBlockState(new BlockPos(cx * 16 + x, 62, z), Blocks.GRASS.getDefaultState());
                    world.setBlockState(new BlockPos(cx * 16 + x, 62, 160 + z), Blocks.STONE.getDefaultState());
                }
            }
            // Each of the 8 chunks on both floors is generated. The scan below covers z 0 to 175,
            // so it includes both rows.
            GameRegistry.generateWorld(cx, 0, world, null, null);
            GameRegistry.generateWorld(cx, 10, world, null, null);
        }
        int flowers = 0;
        for (int x = 0; x < 128; x++) {
            for (int z = 0; z < 176; z++) {
                IBlockState state = world.getBlockState(new BlockPos(x, 63, z));
                if (state.getBlock() == block("proudsoul_flower")) {
                    // Any flower at y 63 must stand on the grass row. The stone chunks must stay
                    // bare because the flower accepts only grass or dirt below it.
                    assertTrue(z < 16, "on grass only");
                    flowers++;
                }
            }
        }
        assertTrue(flowers > 0);
    }

    @Test
    void tooltipsShowTheLoreLines() {
        List<String> tip = new ArrayList<>();
        // stone_t0 must show exactly these four lore lines, in this order. proudsoul_pie must show
        // its own three lines.
        item("stone_t0").func_77624_a(new ItemStack(item("stone_t0")), null, tip, ITooltipFlag.TooltipFlags.NORMAL);
        assertEquals(Arrays.asList("\u00a7oLeft-click a blade stand that holds a blade to feed the blade", "\u00a7oAdds to the blade's kill count",
                "\u00a7oAdds to the blade's proud soul", "\u00a7oRepairs up to 10 points of the blade's damage"), tip);
        tip.clear();
        item("proudsoul_pie").func_77624_a(new ItemStack(item("proudsoul_pie")), null, tip, ITooltipFlag.TooltipFlags.NORMAL);
        assertEquals(Arrays.asList("\u00a7oGives experience when eaten", "\u00a7oLeft-click a blade stand that holds a blade to feed the blade",
                "\u00a7oAdds to the blade's proud soul"), tip);
        // The flower's display name is looked up through its translation key plus ".name".
        assertEquals("Proudsoul Flower", net.minecraft.client.resources.I18n.format(item("proudsoul_flower").getTranslationKey() + ".name"));
    }
}
