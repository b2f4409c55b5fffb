/*
 * Tests for the mod's content on top of SlashBlade: registration at start, the crafting recipe,
 * the two special attacks, the shinken on the server, on the client and in saves, the special
 * effects and the shinken renderer. Most tests begin with player(), which clears the host player's
 * world of everything but players, resets the player and hands over a freshly made named blade.
 * The tests then call the blade item's own methods or post Forge events. They check the results
 * through proud souls, blade damage, health and the shinken left in the world.
 */
package mods.heiannkyou;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.client.model.BladeModelManager;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;
import mods.heiannkyou.client.ClientProxy;
import mods.heiannkyou.client.renderer.entity.RenderEntityShinken;
import mods.heiannkyou.entity.EntityShinken;
import mods.heiannkyou.recipe.RecipeHeiannkyouTouken;
import mods.heiannkyou.specialattack.SAHeavenlyStrike;
import mods.heiannkyou.specialattack.SAHeavenlyStrikeSplash;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lwjgl.opengl.GL11;

@ExtendWith(InHost.class)
class HeiannkyouTest {
    /**
     * The nine blade names, in the order they must be registered; the start test checks that they
     * form one run in NamedBlades in this order, and the recipe test checks that every crafted
     * blade is one of them.
     */
    private static final String[] BLADES = {"douzigiri", "onimaru", "mikazuki", "oodenta", "juuzumaru", "chiyo", "murasame", "kotetsu", "akahime"};

    /** The host's player, at full health, level 0, in a clean world, holding the named blade (tag "soul" proud souls). */
    private static EntityPlayerMP player(String blade, int soul) {
        EntityPlayerMP p = Loader.instance().getPlayer();
        // Both loops copy the list first because they remove from the list they walk; players are
        // kept, so the host player stays in its world.
        for (Entity e : new ArrayList<>(p.field_70170_p.field_72996_f)) if (!(e instanceof EntityPlayerMP)) p.field_70170_p.func_72900_e(e);
        p.func_70606_j(20);
        for (PotionEffect e : new ArrayList<>(p.func_70651_bq())) p.func_184589_d(e.func_188419_a());
        p.field_71068_ca = 0;
        // Zero yaw and pitch give a look along +z, which the flight test relies on when it checks
        // the shinken's z.
        p.field_70177_z = p.field_70125_A = 0;
        ItemStack stack = SlashBlade.getCustomBlade("heiannkyou.blade." + blade);
        ItemSlashBlade.ProudSoul.set(ItemSlashBlade.getItemTagCompound(stack), soul);
        // The splash test expects this sequence to be unchanged after the attack, while the
        // heavenly strike must switch it to HelmBraker.
        ItemSlashBlade.setComboSequence(stack.func_77978_p(), ItemSlashBlade.ComboSequence.Kiriage);
        p.func_184611_a(EnumHand.MAIN_HAND, stack);
        return p;
    }

    /**
     * The z argument is the distance along +z from z 0.5, where the flight test finds the thrower:
     * mobs at 2 and 4 stand at z 2.5 and 4.5.
     */
    private static EntityZombie mob(World w, double z) {
        EntityZombie mob = new EntityZombie(w);
        mob.func_70107_b(0.5, 64, 0.5 + z);
        w.func_72838_d(mob);
        return mob;
    }

    /**
     * Keeps the order of the world's list, which the splash test compares against a fixed order of
     * speeds.
     */
    private static List<EntityShinken> shinken(World w) {
        List<EntityShinken> l = new ArrayList<>();
        for (Entity e : w.field_72996_f) if (e instanceof EntityShinken) l.add((EntityShinken) e);
        return l;
    }

    private static ItemSlashBlade item(EntityPlayerMP p) { return (ItemSlashBlade) p.func_184614_ca().func_77973_b(); }

    private static NBTTagCompound tag(EntityPlayerMP p) { return p.func_184614_ca().func_77978_p(); }

    @Test
    void startRegistersAttacksEffectsEntityBladesRecipeAndRenderer() throws Exception {
        // The two attacks are expected under ids 65 and 66; akahime's tag must name 66.
        assertTrue(ItemSlashBlade.specialAttacks.get(65) instanceof SAHeavenlyStrike);
        assertTrue(ItemSlashBlade.specialAttacks.get(66) instanceof SAHeavenlyStrikeSplash);
        for (String e : new String[] {"SELunarChaser", "SEAvoidPotential", "SEBoneCrusher", "SEBerserkerSoul", "SEAlgebraicMaths", "SESiphonageLeech", "SETriumphantReturn"})
            assertEquals(e, SpecialEffects.getEffects().get(e).getEffectKey());
        // ClientProxy's registry name must resolve to the shinken class, which must have a
        // tracking range of 250.
        assertEquals(EntityShinken.class, ForgeRegistries.ENTITIES.getValue(ClientProxy.heiannkyou).getEntityClass());
        assertEquals(250, EntityRegistry.instance().lookupModSpawn(EntityShinken.class, false).getTrackingRange());
        List<String> names = new ArrayList<>();
        for (String b : BLADES) {
            names.add("heiannkyou.blade." + b);
            ItemStack blade = SlashBlade.BladeRegistry.get(new ResourceLocationRaw(SlashBlade.modid, "heiannkyou.blade." + b));
            assertFalse(SlashBlade.findItemStack(SlashBlade.modid, "heiannkyou.blade." + b, 1).func_190926_b(), b);
            assertNotNull(BladeModelManager.getInstance().getModel(ItemSlashBlade.getModelLocation(blade)), "the model is shipped");
            Minecraft.getMinecraft().getResourceManager().func_110536_a(ItemSlashBlade.getModelTexture(blade)).func_110527_b().close();
        }
        // The nine names must form one unbroken run in NamedBlades, starting where the first one
        // was found.
        assertEquals(names, ItemSlashBladeNamed.NamedBlades.subList(ItemSlashBladeNamed.NamedBlades.indexOf(names.get(0)), ItemSlashBladeNamed.NamedBlades.indexOf(names.get(0)) + 9));
        ItemStack akahime = SlashBlade.getCustomBlade("heiannkyou.blade.akahime");
        assertEquals("item.heiannkyou.blade.akahime", akahime.func_77977_a());
        assertEquals(66, (int) ItemSlashBlade.SpecialAttackType.get(akahime.func_77978_p()));
        // Akahime's own stats are 734 maximum damage and level 3 of enchantment field_185302_k;
        // the recipe test later carries over level 5 of it.
        assertEquals(734, akahime.func_77973_b().getMaxDamage(akahime));
        assertEquals(3, EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, akahime));
        assertTrue(ForgeRegistries.RECIPES.getValue(new ResourceLocation("flammpfeil.slashblade", "heiannkyou.Douzigiri")) instanceof RecipeHeiannkyouTouken);
        assertTrue(Heiannkyou.proxy instanceof ClientProxy);
        // A shinken made with the one-argument constructor on the client world must get
        // RenderEntityShinken.
        assertTrue(Minecraft.getMinecraft().getRenderManager().func_78713_a(new EntityShinken(Minecraft.getMinecraft().world)) instanceof RenderEntityShinken);
    }

    /**
     * Fills the 3 by 3 grid row by row: the top row holds empty, soul, iron; the middle row soul,
     * iron, empty; the bottom row the blade, a crystal blade soul, empty. A null container is
     * enough for matching and crafting here.
     */
    private static InventoryCrafting grid(ItemStack blade) {
        InventoryCrafting inv = new InventoryCrafting(null, 3, 3);
        ItemStack soul = SlashBlade.findItemStack("flammpfeil.slashblade", "proudsoul", 1);
        ItemStack iron = new ItemStack(Item.func_150898_a(Blocks.field_150339_S));
        ItemStack[] slots = {ItemStack.EMPTY, soul, iron, soul, iron, ItemStack.EMPTY, blade,
                SlashBlade.findItemStack("flammpfeil.slashblade", "crystal_bladesoul", 1), ItemStack.EMPTY};
        for (int i = 0; i < 9; i++) inv.func_70299_a(i, slots[i]);
        return inv;
    }

    @Test
    void recipeTurnsAStrongDoutanukiIntoARandomBladeKeepingItsProgress() {
        // The path is written in lower case here and with a capital D in the start test;
        // ResourceLocation lowercases paths, so both name the same recipe.
        RecipeHeiannkyouTouken recipe = (RecipeHeiannkyouTouken) ForgeRegistries.RECIPES.getValue(new ResourceLocation("flammpfeil.slashblade", "heiannkyou.douzigiri"));
        ItemStack doutanuki = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(doutanuki);
        // The input matches with 1200 kills and 30000 souls; the end of the test shows that 25999
        // souls or 999 kills are each enough to fail the match.
        ItemSlashBlade.KillCount.set(tag, 1200);
        ItemSlashBlade.ProudSoul.set(tag, 30000);
        tag.func_186854_a("Owner", Loader.instance().getPlayer().func_110124_au());
        doutanuki.func_77966_a(Enchantments.field_185302_k, 5);
        assertTrue(recipe.func_77569_a(grid(doutanuki), null));
        List<String> made = new ArrayList<>();
        // Sixty crafts of the same grid must draw more than three different blades. Each must
        // carry over the kills, the souls and the owner UUID, and enchantment field_185302_k at
        // the input's level 5. Each must also hold enchantment field_185309_u at level 3.
        for (int i = 0; i < 60; i++) {
            ItemStack out = recipe.func_77572_b(grid(doutanuki));
            NBTTagCompound t = out.func_77978_p();
            String name = ItemSlashBladeNamed.CurrentItemName.get(t);
            assertTrue(Arrays.asList(BLADES).contains(name.substring("heiannkyou.blade.".length())), name);
            if (!made.contains(name)) made.add(name);
            assertEquals(1200, (int) ItemSlashBlade.KillCount.get(t));
            assertEquals(30000, (int) ItemSlashBlade.ProudSoul.get(t));
            assertEquals(Loader.instance().getPlayer().func_110124_au(), t.func_186857_a("Owner"));
            assertEquals(5, EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, out), "the higher level carries over");
            assertEquals(3, EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, out));
        }
        assertTrue(made.size() > 3, "drawn at random: " + made);
        ItemSlashBlade.ProudSoul.set(tag, 25999);
        assertFalse(recipe.func_77569_a(grid(doutanuki), null), "too few proud souls");
        ItemSlashBlade.ProudSoul.set(tag, 30000);
        ItemSlashBlade.KillCount.set(tag, 999);
        assertFalse(recipe.func_77569_a(grid(doutanuki), null), "too few kills");
    }

    @Test
    void heavenlyStrikeCleansesPaysAndThrowsOneShinkenInTheBladeColour() {
        // Onimaru starts with 15 souls: the strike costs 10, leaving 5, and blade damage stays at
        // 0. The second strike finds only 5 souls, so the souls stay and the blade takes 5 damage
        // instead, yet it still throws a second shinken.
        EntityPlayerMP p = player("onimaru", 15);
        p.func_70015_d(5);
        p.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 200, 0));
        p.func_70690_d(new PotionEffect(MobEffects.field_76422_e, 200, 0));
        item(p).getSpecialAttack(p.func_184614_ca()).doSpacialAttack(p.func_184614_ca(), p);
        assertFalse(p.func_70027_ad());
        assertNull(p.func_70660_b(MobEffects.field_76436_u));
        assertNotNull(p.func_70660_b(MobEffects.field_76422_e), "a good effect stays");
        assertEquals(5, (int) ItemSlashBlade.ProudSoul.get(tag(p)));
        assertEquals(0, p.func_184614_ca().func_77952_i());
        List<EntityShinken> thrown = shinken(p.field_70170_p);
        assertEquals(1, thrown.size());
        // The thrown shinken takes colour 0xDF0024 and lifetime 60; the next test checks both on
        // the client copy and in a save.
        assertEquals(0xDF0024, thrown.get(0).getColor());
        assertEquals(60, thrown.get(0).getLifeTime());
        assertEquals(ItemSlashBlade.ComboSequence.HelmBraker, ItemSlashBlade.getComboSequence(tag(p)));
        item(p).getSpecialAttack(p.func_184614_ca()).doSpacialAttack(p.func_184614_ca(), p);
        assertEquals(5, (int) ItemSlashBlade.ProudSoul.get(tag(p)), "too few souls: the blade pays");
        assertEquals(5, p.func_184614_ca().func_77952_i());
        assertEquals(2, shinken(p.field_70170_p).size());
    }

    @Test
    void theClientsCopyAndASaveKeepLifeColourAndRoll() throws Exception {
        EntityPlayerMP p = player("onimaru", 15);
        item(p).getSpecialAttack(p.func_184614_ca()).doSpacialAttack(p.func_184614_ca(), p);
        EntityShinken server = shinken(p.field_70170_p).get(0);
        World clientWorld = Minecraft.getMinecraft().world;
        // Builds the client copy from the server entity's spawn packet, so lifetime, colour and
        // roll reach it only through writeSpawnData and readSpawnData.
        EntityShinken client = (EntityShinken) FMLNetworkHandler.getEntitySpawningPacket(server).spawnEntity(clientWorld);
        assertEquals("60 df0024", client.getLifeTime() + " " + Integer.toHexString(client.getColor()));
        // Both copies are ticked by hand, side by side, for the 60-tick lifetime; at every tick
        // they must agree on being alive and on y.
        for (int t = 1; t <= 60; t++) {
            server.func_70071_h_();
            client.func_70071_h_();
            assertEquals(server.func_70089_S(), client.func_70089_S(), "tick " + t);
            assertEquals(server.field_70163_u, client.field_70163_u, 1e-9, "tick " + t);
        }
        assertFalse(client.func_70089_S(), "gone with the server's");
        // A roll of 45 given on the server must come through the packet and show up as a 45-degree
        // turn about z when the client copy is drawn.
        EntityShinken rolled = (EntityShinken) FMLNetworkHandler.getEntitySpawningPacket(new EntityShinken(p.field_70170_p, p, 1, false, 45)).spawnEntity(clientWorld);
        GL11.CALLS.clear();
        Minecraft.getMinecraft().getRenderManager().func_78713_a(rolled).func_76986_a(rolled, 0, 0, 0, 0, 0);
        assertTrue(GL11.CALLS.contains("glRotatef(45.0, 0.0, 0.0, 1.0)"), "drawn turned by the server's roll");
        clientWorld.func_72973_f(client);
        clientWorld.func_72973_f(rolled);

        EntityShinken loaded = new EntityShinken(p.field_70170_p);
        // Writes the server entity's save tag and reads it into a fresh entity made with the
        // one-argument constructor.
        loaded.func_70020_e(server.func_189511_e(new NBTTagCompound()));
        assertEquals("60 df0024", loaded.getLifeTime() + " " + Integer.toHexString(loaded.getColor()), "a save keeps them");
    }

    @Test
    void heavenlyStrikeSplashThrowsFourShinken() {
        EntityPlayerMP p = player("akahime", 20);
        item(p).getSpecialAttack(p.func_184614_ca()).doSpacialAttack(p.func_184614_ca(), p);
        assertEquals(0, (int) ItemSlashBlade.ProudSoul.get(tag(p)));
        List<String> thrown = new ArrayList<>();
        // Each entry is the speed in thousandths of a block per tick, taken from the length of the
        // motion vector, then the lifetime: a motion of 0.25 a tick gives "250".
        for (EntityShinken s : shinken(p.field_70170_p))
            thrown.add(Math.round(Math.sqrt(s.field_70159_w * s.field_70159_w + s.field_70181_x * s.field_70181_x + s.field_70179_y * s.field_70179_y) * 1000) + "/" + s.getLifeTime());
        // Three shinken fly at 0.25, 0.3 and 0.35 and last 40 ticks; a fourth flies at 0.225 and
        // lasts 60; the splash cost all 20 of akahime's souls.
        assertEquals(Arrays.asList("250/40", "300/40", "350/40", "225/60"), thrown);
        assertEquals(ItemSlashBlade.ComboSequence.Kiriage, ItemSlashBlade.getComboSequence(tag(p)));
        item(p).getSpecialAttack(p.func_184614_ca()).doSpacialAttack(p.func_184614_ca(), p);
        // With no souls left, the second splash charges 10 blade damage, twice the heavenly
        // strike's 5.
        assertEquals(10, p.func_184614_ca().func_77952_i(), "without souls the blade pays 10");
    }

    @Test
    void shinkenFliesHurtsEachEntityOnceAndDiesAfterItsLifetime() {
        EntityPlayerMP p = player("akahime", 0);
        World w = p.field_70170_p;
        EntityZombie near = mob(w, 2), far = mob(w, 4);
        EntityShinken s = new EntityShinken(w, p, 5, false);
        // At 0.5 a tick for 11 ticks the sword moves from z 0.5 to 6.0. It passes both mobs, at
        // 2.5 and 4.5, within reach on several ticks, yet each loses only 5 of its 20 health.
        s.setInitialSpeed(0.5f);
        s.setLifeTime(12);
        w.func_72838_d(s);
        for (int i = 0; i < 11; i++) Loader.instance().tick();
        assertEquals(0.5 + 11 * 0.5, s.field_70161_v, 1e-6, "flew along the player's look");
        assertEquals(15, near.func_110143_aJ(), 1e-6);
        assertEquals(15, far.func_110143_aJ(), 1e-6);
        assertEquals(20, p.func_110143_aJ(), 1e-6, "never its thrower");
        assertTrue(w.field_72996_f.contains(s));
        // The twelfth tick reaches the lifetime of 12, so the sword is removed then and not
        // before.
        Loader.instance().tick();
        assertFalse(w.field_72996_f.contains(s), "gone after its lifetime");
    }

    @Test
    void algebraicMathsAddsStrikesForSoulsOrDurability() {
        // Oodenta starts with 30 souls. A hit on a healthy mob costs 12 souls (30 to 18), throws
        // one shinken and resets field_70172_ad from 10 to 0; it also sends a crit animation and
        // ends with an explosion of size 0.5.
        EntityPlayerMP p = player("oodenta", 30);
        World w = p.field_70170_p;
        EntityZombie mob = mob(w, 2);
        mob.field_70172_ad = 10;
        item(p).func_77644_a(p.func_184614_ca(), mob, p);
        assertEquals(18, (int) ItemSlashBlade.ProudSoul.get(tag(p)));
        assertEquals(1, shinken(w).size(), "a strike for 40% of the healthy target's maximum");
        assertEquals(0, mob.field_70172_ad);
        assertTrue(p.sentAnimations.contains("crit " + mob));
        assertEquals(0.5F, w.explosions.get(w.explosions.size() - 1).size);
        // Health 12 of a maximum of 20 is the 60% boundary, and a target at the boundary draws no
        // strike.
        mob.func_70606_j(12);
        item(p).func_77644_a(p.func_184614_ca(), mob, p);
        assertEquals(1, shinken(w).size(), "no strike on a target at 60% or below");
        // The swing strike is driven through the per-tick update with the selected flag true. At
        // field_71068_ca 0 it does nothing. At 1 it takes another 12 souls (18 to 6) and throws a
        // second shinken. With only 6 souls left it takes 5 blade damage and throws nothing.
        p.field_110158_av = 2;
        item(p).func_77663_a(p.func_184614_ca(), w, p, 0, true);
        assertEquals(18, (int) ItemSlashBlade.ProudSoul.get(tag(p)), "the swing strike needs the effect in force");
        p.field_71068_ca = 1;
        item(p).func_77663_a(p.func_184614_ca(), w, p, 0, true);
        assertEquals(6, (int) ItemSlashBlade.ProudSoul.get(tag(p)));
        assertEquals(2, shinken(w).size());
        item(p).func_77663_a(p.func_184614_ca(), w, p, 0, true);
        assertEquals(5, p.func_184614_ca().func_77952_i(), "without souls the blade pays and nothing is thrown");
        assertEquals(2, shinken(w).size());
    }

    @Test
    void siphonageLeechHealsFromNonFireHits() {
        EntityPlayerMP p = player("onimaru", 0);
        EntityZombie mob = mob(p.field_70170_p, 2);
        // From 10 health, 5 damage dealt to the mob gives the player back 2; a fire-flagged source
        // and the akahime blade each give back nothing.
        p.func_70606_j(10);
        mob.func_70097_a(DamageSource.func_76365_a(p), 5);
        assertEquals(12, p.func_110143_aJ(), 1e-5);
        mob.func_70097_a(DamageSource.func_76365_a(p).func_76361_j(), 5);
        assertEquals(12, p.func_110143_aJ(), 1e-5, "fire heals nothing");
        p.func_184611_a(EnumHand.MAIN_HAND, SlashBlade.getCustomBlade("heiannkyou.blade.akahime"));
        mob.func_70097_a(DamageSource.func_76365_a(p), 5);
        assertEquals(12, p.func_110143_aJ(), 1e-5, "a blade without the effect");
    }

    @Test
    void triumphantReturnRestoresThePlayerOnAKill() {
        // Posts a kill's experience-drop event with the player as the killer. Douzigiri must raise
        // health, the food-stats value and the value set to 40 to 20, 20 and 300. Akahime leaves
        // them at 5, 10 and 40.
        for (String blade : new String[] {"akahime", "douzigiri"}) {
            EntityPlayerMP p = player(blade, 0);
            p.func_70606_j(5);
            p.func_71024_bL().func_75114_a(10);
            p.field_70171_ac = true;
            p.func_70050_g(40);
            MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(mob(p.field_70170_p, 2), p, 5));
            boolean has = blade.equals("douzigiri");
            assertEquals(has ? 20 : 5, p.func_110143_aJ(), 1e-5);
            assertEquals(has ? 20 : 10, p.func_71024_bL().func_75116_a());
            assertEquals(has ? 300 : 40, p.func_70086_ai());
        }
    }

    @Test
    void theFourNewEffectsWorkOnlyOnTheirBlades() {
        // Each of the five blades is tried against all four effects, so each effect is shown
        // working on its own blade and absent on the four others.
        for (String blade : new String[] {"mikazuki", "chiyo", "murasame", "juuzumaru", "akahime"}) {
            EntityPlayerMP p = player(blade, 0);
            World w = p.field_70170_p;
            EntityZombie mob = mob(w, 2);
            // Time 18000 counts as night and 1000 as day for the lunar chaser; the mikazuki count
            // stays at 1 after the hit by day.
            w.func_72877_b(18000);
            item(p).func_77644_a(p.func_184614_ca(), mob, p);
            assertEquals(blade.equals("mikazuki") ? 1 : 0, shinken(w).size(), blade + ": lunar chaser at night");
            w.func_72877_b(1000);
            item(p).func_77644_a(p.func_184614_ca(), mob, p);
            assertEquals(blade.equals("mikazuki") ? 1 : 0, shinken(w).size(), "not by day");
            assertEquals(blade.equals("murasame"), mob.func_70660_b(MobEffects.field_76421_d) != null, blade + ": bone crusher");
            p.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 100, 0));
            item(p).func_77663_a(p.func_184614_ca(), w, p, 0, true);
            assertEquals(blade.equals("chiyo"), p.func_70660_b(MobEffects.field_76436_u) == null, blade + ": avoid potential");
            p.func_184589_d(MobEffects.field_76436_u);
            // Health 8 is under half of 20, so only juuzumaru's handler changes the event amount.
            p.func_70606_j(8);
            LivingHurtEvent hurt = new LivingHurtEvent(mob, DamageSource.func_76365_a(p), 10);
            MinecraftForge.EVENT_BUS.post(hurt);
            assertEquals(blade.equals("juuzumaru") ? 15 : 10, hurt.getAmount(), 1e-5, blade + ": berserker soul");
        }
    }

    @Test
    void rendererTurnsTheModelByYawPitchSpinAndRoll() {
        EntityPlayerMP p = player("akahime", 0);
        p.field_70177_z = 30;
        p.field_70125_A = 10;
        // Yaw 30, pitch 10, roll 45 and field_70173_aa of 2 are chosen so each expected turn is
        // distinct: 30 about y, 80 about x from the pitch at age 2, and 45 about z.
        EntityShinken s = new EntityShinken(p.field_70170_p, p, 1, false, 45);
        s.field_70173_aa = 2;
        Render<Entity> render = Minecraft.getMinecraft().getRenderManager().func_78713_a(s);
        GL11.CALLS.clear();
        render.func_76986_a(s, 1, 2, 3, 0, 0);
        String calls = String.join(" ", GL11.CALLS);
        assertTrue(calls.contains("glPushMatrix() glTranslatef(1.0, 2.0, 3.0) glRotatef(30.0, 0.0, 1.0, 0.0) glRotatef(80.0, 1.0, 0.0, 0.0) glRotatef(45.0, 0.0, 0.0, 1.0)"), calls);
        // After the roll, one batch of three textured vertices must be drawn, then the matrix and
        // the pushed attributes popped in that order.
        assertTrue(calls.matches(".*glRotatef\\(45.0, 0.0, 0.0, 1.0\\).* glBegin\\(4\\) (glTexCoord2f\\S* \\S* glVertex3f\\S* \\S* \\S* ){3}glEnd\\(\\).*glPopMatrix\\(\\) glPopAttrib\\(\\)"), calls);
        assertTrue(calls.contains("glPushAttrib(1048575) glDisable(2896)"), "lighting and blending are put back after the draw");
        assertTrue(calls.startsWith("glBindTexture"), "the shinken texture is bound first");
    }
}
