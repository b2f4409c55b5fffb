/*
 * Tests for two dice items that reroll a villager on right-click, run inside the InHost extension.
 * The helpers spawn a villager with set traits, find the single villager in a world, and fire
 * Forge's interact-at hook the way a click would; the hook returns null when nothing cancelled the
 * event. Each reroll test first moves the host player into a fresh WorldServer. It then checks
 * that the villager object was replaced, which traits carried over, how many dice, particles and
 * sounds were used, and which hand and side act at all.
 */
package mod.villagerdice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class VillagerDiceTest {
    /**
     * Looks an item up by its path in the villagerdice namespace, so the registry names are
     * checked along with the objects.
     */
    private static Item item(String name) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerdice", name)); }

    /**
     * Each trait set here is one the reroll tests later expect to be kept or reset: position 10.5
     * and yaw 90 are kept, the name and no-AI are kept, the age of -24000 is reset to 0, and the
     * golden dice resets field_175563_bv from 2 to 0.
     */
    private static EntityVillager villager(World world, int profession) {
        EntityVillager v = new EntityVillager(world);
        v.setLocationAndAngles(10.5, 64, -3.5, 90F, 10F);
        v.setProfession(VillagerRegistry.getById(profession));
        v.field_175563_bv = 2;
        v.setCustomNameTag("Bob");
        v.setNoAI(true);
        v.setGrowingAge(-24000);
        world.spawnEntity(v);
        return v;
    }

    private static EntityVillager only(World world) {
        List<EntityVillager> found = new ArrayList<>();
        // Asserts exactly one villager, so a reroll must take the old one out of the list as it
        // adds the new one.
        for (Entity e : world.loadedEntityList) if (e instanceof EntityVillager) found.add((EntityVillager) e);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static EnumActionResult click(EntityPlayer player, Entity target, EnumHand hand) {
        // A null result means no handler cancelled the event; the dice report SUCCESS when they
        // cancel it.
        return ForgeHooks.onInteractEntityAt(player, target, new Vec3d(0, 1, 0), hand);
    }

    @Test
    void startRegistersTheDiceInTheirTab() throws Exception {
        CreativeTabs tab = Dices.IRON_DICE.getCreativeTab();
        assertEquals("TabVillagerDice", tab.getTabLabel());
        assertSame(Dices.IRON_DICE, item("iron_d6"));
        assertSame(Dices.GOLD_DICE, item("golden_d6"));
        assertSame(tab, Dices.GOLD_DICE.getCreativeTab());
        assertEquals("villagerdice:golden_d6#inventory", ModelLoader.ITEM_MODELS.get("villagerdice:golden_d6@0").toString());
        // The two models and the blank texture must each resolve as a resource, and the returned
        // stream is closed; a failed lookup throws out of the test.
        for (String model : new String[] {"models/item/iron_d6.json", "models/item/golden_d6.json", "textures/blank.png"})
            Minecraft.getMinecraft().getResourceManager().func_110536_a(new ResourceLocation("villagerdice", model)).func_110527_b().close();
    }

    @Test
    void ironDiceRerollsTheVillager() {
        EntityPlayerMP player = Loader.instance().getPlayer();
        WorldServer world = new WorldServer(player.server, new net.minecraft.world.WorldProvider());
        player.setWorld(world);
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(Dices.IRON_DICE, 3));
        EntityVillager old = villager(world, 3);
        Set<String> professions = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            // Ten calls before each click let every one of the 40 clicks through, yet the cooldown
            // set by the last click is still in force at the end.
            for (int t = 0; t < 10; t++) player.getCooldownTracker().func_185144_a();
            assertEquals(EnumActionResult.SUCCESS, click(player, only(world), EnumHand.MAIN_HAND));
            professions.add(only(world).getProfessionForge().toString());
            // This flag is set only after the first click, so that click alone uses up a die: the
            // stack of 3 ends at 2 after 40 rerolls.
            player.field_71075_bZ.field_75098_d = true;
        }
        EntityVillager v = only(world);
        // The old object must be flagged and a different villager found, so a reroll spawns a new
        // entity rather than editing the old one.
        assertTrue(old.field_70128_L && v != old);
        assertTrue(professions.size() > 1, "a random profession each time");
        assertEquals(0, v.getGrowingAge());
        assertEquals("Bob", v.getCustomNameTag());
        assertTrue(v.isAIDisabled() && v.isNoDespawnRequired());
        assertEquals(10.5, v.field_70165_t);
        assertEquals(90F, v.field_70177_z);
        assertEquals(2, player.getHeldItem(EnumHand.MAIN_HAND).getCount(), "one dice used, none in creative");
        assertTrue(player.getCooldownTracker().func_185141_a(Dices.IRON_DICE));
        // Each reroll adds two particle records and one sound, so 40 clicks give 80 and 40.
        assertEquals(2 * 40, world.spawnedParticles.size());
        assertEquals(40, world.playedSounds.size());

        // the client cancels with SUCCESS too, and changes nothing
        EntityPlayer client = Minecraft.getMinecraft().player;
        client.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(Dices.IRON_DICE));
        EntityVillager seen = villager(client.field_70170_p, 1);
        assertEquals(EnumActionResult.SUCCESS, click(client, seen, EnumHand.MAIN_HAND));
        assertFalse(seen.field_70128_L);
        client.field_70170_p.func_72973_f(seen);
    }

    @Test
    void goldenDiceKeepsTheProfessionInTheMainHandOnly() {
        EntityPlayerMP player = Loader.instance().getPlayer();
        WorldServer world = new WorldServer(player.server, new net.minecraft.world.WorldProvider());
        player.setWorld(world);
        // Unlike in the iron test this flag is cleared, so the single main-hand reroll uses up the
        // one die and leaves the slot empty.
        player.field_71075_bZ.field_75098_d = false;
        player.setHeldItem(EnumHand.OFF_HAND, new ItemStack(Dices.GOLD_DICE));
        EntityVillager old = villager(world, 4);
        assertEquals(EnumActionResult.SUCCESS, click(player, old, EnumHand.OFF_HAND));
        assertSame(old, only(world), "the off hand only cancels");

        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(Dices.GOLD_DICE));
        click(player, old, EnumHand.MAIN_HAND);
        EntityVillager v = only(world);
        assertTrue(v != old);
        // Profession 4 survives, while field_175563_bv, which the helper set to 2, is back to 0;
        // only the main-hand reroll played a sound.
        assertSame(VillagerRegistry.getById(4), v.getProfessionForge());
        assertEquals(0, v.field_175563_bv, "a new career");
        assertTrue(player.getHeldItem(EnumHand.MAIN_HAND).isEmpty());
        assertEquals(1, world.playedSounds.size());
    }

    @Test
    void otherItemsAndEntitiesAreLeftToTheGame() {
        EntityPlayerMP player = Loader.instance().getPlayer();
        WorldServer world = new WorldServer(player.server, new net.minecraft.world.WorldProvider());
        player.setWorld(world);
        EntityVillager v = villager(world, 0);
        // A fresh Item stands for any other item; the hook must return null, so the event was not
        // cancelled and the game handles the click.
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(new Item()));
        assertNull(click(player, v, EnumHand.MAIN_HAND));
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(Dices.IRON_DICE));
        // The dice used on a target that is not a villager, here the player itself, is not
        // cancelled either.
        assertNull(click(player, player, EnumHand.MAIN_HAND));
        assertSame(v, only(world));
    }

    @Test
    void tooltipShowsUsageAndOwnLine() {
        List<String> tooltip = new ArrayList<>();
        // A null world is passed, so building the tooltip must not need one; exactly two lines are
        // expected, each starting with the section-sign formatting prefix.
        Dices.GOLD_DICE.func_77624_a(new ItemStack(Dices.GOLD_DICE), null, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
        assertEquals(2, tooltip.size());
        assertEquals("\u00a7oRight-click a villager to reroll it", tooltip.get(0));
        assertEquals("\u00a7oKeeps the profession, rerolls the career and trades", tooltip.get(1));
    }
}
