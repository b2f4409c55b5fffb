/*
 * Calls the registered CraftTweaker type's methods by name with wrapped entities, worlds and
 * stacks, then checks the game state each call leaves. Helpers spawn entities near the host's
 * player in its server world, advance whole loader ticks and register test items only once. Many
 * methods keep per-entity timers, locks or NBT marks, so tests measure remaining ticks against
 * total world time and clear or kill what they set. The last test also reloads the script class in
 * a loader built without the bloodmoon classes.
 */
package com.valsano.slashbladecapcrt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dungeon_additions.da.entity.flame_knight.EntityFlameOrb;
import com.dungeon_additions.da.entity.gaelon_dungeon.EntityApathyr;
import com.dungeon_additions.da.entity.rot_knights.EntityRotKnight;
import crafttweaker.CraftTweakerAPI;
import crafttweaker.api.minecraft.CraftTweakerMC;
import crafttweaker.mc1120.events.handling.MCPlayerAnvilUpdateEvent;
import java.util.List;
import lumien.bloodmoon.server.BloodmoonHandler;
import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.capability.MobEffect.CapabilityMobEffectHandler;
import mods.flammpfeil.slashblade.entity.EntityBladeStand;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.darkhax.gamestages.GameStageHelper;
import net.darkhax.itemstages.ItemStages;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityWitherSkull;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Each script method as a script runs it: a call of the registered script type's method with script-wrapped values. */
@ExtendWith(InHost.class)
class ScriptApiTest {
    /**
     * A plain living entity, used as a target and as a carrier for the mob-effect capability.
     */
    static class Mob extends EntityLivingBase {
        Mob(World w) { super(w); }
    }

    /**
     * Results come back as Boolean, Long, Double, Integer or String, as the casts and comparisons
     * below expect.
     */
    private static Object script(String method, Object... args) { return CraftTweakerAPI.call("mods.slashblade.MobEffect", method, args); }

    /**
     * Entities are checked first, so a player gets an entity wrapper. Anything that is neither an
     * entity nor a world is cast to ItemStack.
     */
    private static Object w(Object o) {
        if (o instanceof Entity) return CraftTweakerMC.getIEntity((Entity) o);
        if (o instanceof World) return CraftTweakerMC.getIWorld((World) o);
        return CraftTweakerMC.getIItemStack((ItemStack) o);
    }

    private static EntityPlayerMP player() { return Loader.instance().getPlayer(); }

    private static WorldServer world() { return (WorldServer) player().world; }

    private static <T extends Entity> T spawn(T e, double x, double y, double z) {
        e.setPosition(x, y, z);
        world().spawnEntity(e);
        return e;
    }

    private static void tick(int n) { for (int i = 0; i < n; i++) Loader.instance().tick(); }

    /**
     * Registers fresh only when the name is free. A later call with the same name returns the item
     * registered first and drops fresh, as with "free" in the lock test.
     */
    private static Item item(String name, Item fresh) {
        ResourceLocation key = new ResourceLocation(name);
        if (!ForgeRegistries.ITEMS.containsKey(key)) ForgeRegistries.ITEMS.register(fresh.setRegistryName(key));
        return ForgeRegistries.ITEMS.getValue(key);
    }

    /**
     * Scans from the end, so the newest skull wins; returns null when no skull is loaded.
     */
    private static EntityWitherSkull lastSkull() {
        List<Entity> all = world().loadedEntityList;
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i) instanceof EntityWitherSkull) return (EntityWitherSkull) all.get(i);
        return null;
    }

    @Test
    void startLoadsTheModRegistersTheScriptTypesAndTheSkullTicker() {
        assertTrue(Loader.isModLoaded(SlashBladeCapCrT.MODID));
        assertSame(SlashBladeMobEffectCrT.class, CraftTweakerAPI.getZenClass("mods.slashblade.MobEffect"));
        // init put the skull ticker on the bus: a tagged skull past its age goes at the world tick, an untagged one stays
        EntityWitherSkull tagged = spawn(new EntityWitherSkull(world()), 0, 70, 0);
        EntityWitherSkull plain = spawn(new EntityWitherSkull(world()), 0, 70, 0);
        tagged.getEntityData().setBoolean("SBCRT_WitherSkull", true);
        tagged.getEntityData().setInteger("SBCRT_WitherSkullMaxAge", 1);
        tick(1);
        assertTrue(tagged.field_70128_L);
        assertFalse(plain.field_70128_L);
        plain.setDead();
    }

    @Test
    void spawnWitherSkullInItsThreeForms() {
        EntityPlayerMP p = player();
        double eye = p.posY + p.getEyeHeight();
        Mob target = new Mob(world());
        // The target's centre is put at eye level (its y is lowered by half of field_70131_O), 3
        // blocks along x and 4 along z. The direction then has length 5, so speed 2.0 gives motion
        // (1.2, 0.0, 1.6).
        spawn(target, p.posX + 3, eye - target.field_70131_O * 0.5D, p.posZ + 4);
        assertTrue((Boolean) script("spawnWitherSkull", w(p), w(target), true, 2.0));
        EntityWitherSkull skull = lastSkull();
        assertEquals(eye, skull.posY, 1e-9);
        assertEquals(1.2, skull.field_70159_w, 1e-9);
        assertEquals(0.0, skull.field_70181_x, 1e-9);
        assertEquals(1.6, skull.field_70179_y, 1e-9);
        // true as the third argument makes the skull invulnerable. With no max age argument, the
        // skull gets 100.
        assertTrue(skull.isInvulnerable(), "blue");
        assertEquals(100, skull.getEntityData().getInteger("SBCRT_WitherSkullMaxAge"));

        // The position-and-direction form: (0, -2, 0) with speed 0.0 falls back to speed 0.75,
        // giving −0.75 on the y motion.
        assertTrue((Boolean) script("spawnWitherSkull", w(p), 1.0, 70.0, 1.0, 0.0, -2.0, 0.0, false, 0.0));
        skull = lastSkull();
        assertEquals(-0.75, skull.field_70181_x, 1e-9, "no speed: 0.75");
        assertFalse(skull.isInvulnerable());
        assertEquals(100, skull.getEntityData().getInteger("SBCRT_WitherSkullMaxAge"));

        // The trailing 2 is the max age: the skull is still there after one tick and gone after
        // the second.
        assertTrue((Boolean) script("spawnWitherSkull", w(p), 1.0, 70.0, 1.0, 1.0, 0.0, 0.0, false, 1.0, 2));
        EntityWitherSkull shortLived = lastSkull();
        assertEquals(1.0, shortLived.posX, 1e-9);
        tick(1);
        assertFalse(shortLived.field_70128_L);
        tick(1);
        assertTrue(shortLived.field_70128_L, "gone at its age");

        // The count is taken so that the two failing calls can be shown to spawn nothing.
        int count = world().loadedEntityList.size();
        assertFalse((Boolean) script("spawnWitherSkull", w(p), 1.0, 70.0, 1.0, 0.0, 0.0, 0.0, false, 1.0), "no direction");
        assertTrue(Minecraft.getMinecraft().player.world.isRemote);
        assertFalse((Boolean) script("spawnWitherSkull", w(Minecraft.getMinecraft().player), w(target), false, 1.0), "client world");
        assertEquals(count, world().loadedEntityList.size());
        target.setDead();
    }

    /**
     * A particle record splits into name, count, "at", x, y and z.
     */
    private static String[] lastParticle() {
        List<String> sent = world().spawnedParticles;
        return sent.get(sent.size() - 1).split(" ");
    }

    @Test
    void particlesResolveTheNameAndSpawnTheCountOnTheServerWorld() {
        Object world = w(world());
        List<String> sent = world().spawnedParticles;
        // Names resolve loosely: a namespaced hyphenated name, camel case, a space or mixed case
        // all reach the particle names CRIT_MAGIC, SMOKE_NORMAL and FLAME.
        CraftTweakerAPI.callOn(world, "spawnParticle", "minecraft:crit-magic", 1.0, 2.0, 3.0, 0.1, 0.1, 0.1, 5);
        assertEquals("CRIT_MAGIC 5 at 1.0 2.0 3.0", sent.get(sent.size() - 1));
        // A count of 0 is raised to 1.
        CraftTweakerAPI.callOn(world, "spawnParticle", "magicCrit", 1.0, 2.0, 3.0, 0.0, 0.0, 0.0, 0, 0.5);
        assertEquals("CRIT_MAGIC 1 at 1.0 2.0 3.0", sent.get(sent.size() - 1), "at least one");
        // A box from (0,0,0) to (4,2,4) spawns at its centre, (2,1,2).
        CraftTweakerAPI.callOn(world, "spawnParticleBox", "smoke normal", 0.0, 0.0, 0.0, 4.0, 2.0, 4.0, 3);
        assertEquals("SMOKE_NORMAL 3 at 2.0 1.0 2.0", sent.get(sent.size() - 1), "the box's centre");

        EntityPlayerMP p = player();
        // The particles are placed 2.0 from the player's eyes along the look direction. The player
        // looks south, so only z moves, by +2.
        CraftTweakerAPI.callOn(world, "spawnLookParticleBox", w(p), "Flame", 2.0, 0.5, 4);
        String[] look = lastParticle();
        assertEquals("FLAME", look[0]);
        assertEquals("4", look[1]);
        assertEquals(p.posX, Double.parseDouble(look[3]), 1e-9);
        assertEquals(p.posY + p.getEyeHeight(), Double.parseDouble(look[4]), 1e-6);
        assertEquals(p.posZ + 2.0, Double.parseDouble(look[5]), 1e-9, "two blocks ahead, looking south");
        // A fixed burst of 30 CRIT_MAGIC.
        CraftTweakerAPI.callOn(world, "spawnErukaSoulParticles", w(p));
        assertEquals("CRIT_MAGIC", lastParticle()[0]);
        assertEquals("30", lastParticle()[1]);

        int count = sent.size();
        CraftTweakerAPI.callOn(world, "spawnParticle", "no_such_particle", 1.0, 2.0, 3.0, 0.0, 0.0, 0.0, 5);
        assertEquals(count, sent.size(), "an unknown name spawns nothing");
    }

    @Test
    void stunAndFreezeThroughTheMobEffectCapability() {
        Mob mob = spawn(new Mob(world()), 2, 64, 2);
        Object m = w(mob);
        long now = world().getTotalWorldTime();
        assertTrue((Boolean) script("hasMobEffectCap", m));
        // Timeouts are absolute world times, and remaining ticks are the timeout minus the current
        // total world time: now + 50 gives 50.
        script("setStunTimeout", m, now + 50);
        assertEquals(now + 50, script("getStunTimeout", m));
        assertTrue((Boolean) script("isStunned", m));
        assertEquals(50L, script("getRemainingStunTicks", m));
        // A timeout more than 200 ticks ahead counts as not stunned, with 0 remaining.
        script("setStunTimeout", m, now + 300);
        assertFalse((Boolean) script("isStunned", m), "beyond the 200-tick window");
        assertEquals(0L, script("getRemainingStunTicks", m));
        script("clearStun", m);
        // -1 means no timeout.
        assertEquals(-1L, script("getStunTimeout", m));
        // applyStun takes a duration instead: 40 from now, less 10 ticks, leaves 30.
        script("applyStun", m, 40L);
        tick(10);
        assertEquals(30L, script("getRemainingStunTicks", m));

        now = world().getTotalWorldTime();
        script("setFreezeTimeout", m, now + 30);
        assertTrue((Boolean) script("isFrozen", m));
        assertEquals(30L, script("getRemainingFreezeTicks", m));
        script("clearFreeze", m);
        assertFalse((Boolean) script("isFrozen", m));
        script("applyFreeze", m, 20L);
        assertEquals(20L, script("getRemainingFreezeTicks", m));
        script("clearAll", m);
        assertFalse((Boolean) script("isStunned", m));
        assertTrue((Boolean) script("isFrozen", m), "clearAll removes the stun only");

        // The handler is off the bus only while bare is constructed, so bare gets no capability;
        // it is re-registered at once for the rest of the host. Without the capability, the
        // getters return -1 and the checks return false.
        MinecraftForge.EVENT_BUS.unregister(CapabilityMobEffectHandler.class);
        Mob bare = new Mob(world());
        MinecraftForge.EVENT_BUS.register(CapabilityMobEffectHandler.class);
        assertFalse((Boolean) script("hasMobEffectCap", w(bare)));
        assertEquals(-1L, script("getStunTimeout", w(bare)));
        assertEquals(-1L, script("getFreezeTimeout", w(bare)));
        assertFalse((Boolean) script("isStunned", w(bare)));
        mob.setDead();
    }

    @Test
    void itemStagesOfAStackAndOfAStandsBlade() {
        Item staged = item("slashblade_cap_crt_test:staged", new Item());
        Item free = item("slashblade_cap_crt_test:free", new Item());
        // Puts the staged item's name under stage "two".
        ItemStages.ITEM_STAGES.put(staged.getRegistryName(), "two");
        EntityPlayerMP p = player();
        assertEquals("two", script("getItemStage", w(new ItemStack(staged))));
        // An unstaged item and the empty stack both give "".
        assertEquals("", script("getItemStage", w(new ItemStack(free))));
        assertEquals("", script("getItemStage", w(ItemStack.EMPTY)));
        // A stack or a stand's blade is locked until the player holds its stage. Adding "two"
        // unlocks both, and the stage is removed again afterwards.
        assertTrue((Boolean) script("isItemStageLocked", w(p), w(new ItemStack(staged))));
        assertFalse((Boolean) script("isItemStageLocked", w(p), w(new ItemStack(free))));

        EntityBladeStand stand = spawn(new EntityBladeStand(world()), 3, 64, 3);
        assertEquals("", script("getBladeStandItemStage", w(stand)), "no blade");
        stand.setBlade(new ItemStack(staged));
        assertEquals("two", script("getBladeStandItemStage", w(stand)));
        assertTrue((Boolean) script("isBladeStandItemStageLocked", w(p), w(stand)));
        GameStageHelper.addStage(p, "two");
        assertFalse((Boolean) script("isItemStageLocked", w(p), w(new ItemStack(staged))));
        assertFalse((Boolean) script("isBladeStandItemStageLocked", w(p), w(stand)));
        GameStageHelper.removeStage(p, "two");
        stand.setDead();
    }

    @Test
    void locksAndAnvilOverrideKeepTheirState() {
        Mob mob = spawn(new Mob(world()), 2, 64, 2);
        Object m = w(mob);
        long now = world().getTotalWorldTime();
        // 500 is asked but capped at 200. The lock also writes now + 200 into the capability's
        // freeze timeout.
        script("lockFreeze", m, 500L);
        assertTrue((Boolean) script("isFreezeLocked", m));
        assertEquals(200L, script("getRemainingFreezeLockTicks", m), "at most 200");
        assertEquals(now + 200, script("getFreezeTimeout", m), "mirrored into the capability");
        script("unlockFreeze", m);
        assertFalse((Boolean) script("isFreezeLocked", m));
        // The impact lock has no cap: 500 less one tick is 499.
        script("lockImpact", m, 500L);
        tick(1);
        assertEquals(499L, script("getRemainingImpactLockTicks", m), "no upper limit");
        script("unlockImpact", m);
        assertFalse((Boolean) script("isImpactLocked", m));

        EntityRotKnight knight = spawn(new EntityRotKnight(world()), 4, 64, 4);
        Object k = w(knight);
        // EntityRotKnight counts as an ancient knight and not as an imperial sword.
        assertTrue((Boolean) script("isAncientKnight", k));
        assertFalse((Boolean) script("isImperialSword", k));
        script("setAncientKnightShielded", k, true);
        assertTrue((Boolean) script("isDaShielded", k));
        // 5000 is asked, yet 1200 remains in the same tick. The lock drops the shield, and
        // shouldBlockSetShielded then refuses a true.
        script("lockAncientKnightShield", k, 5000L);
        assertFalse(knight.isShielded(), "the lock drops the shield");
        assertEquals(1200L, script("getRemainingDaShieldLockTicks", k));
        assertTrue(SlashBladeDaShieldLock.shouldBlockSetShielded(knight, true));
        script("unlockDaShield", k);
        assertFalse((Boolean) script("isAncientKnightShieldLocked", k));
        // On a plain Mob the lock is not applied.
        script("lockDaShield", m, 100L);
        assertFalse((Boolean) script("isDaShieldLocked", m), "not a shield entity");

        // Returns the item already registered as "free" if the stage test ran first.
        Item thing = item("slashblade_cap_crt_test:free", new Item());
        AnvilUpdateEvent event = new AnvilUpdateEvent(new ItemStack(thing), new ItemStack(thing), "", 1);
        Object e = new MCPlayerAnvilUpdateEvent(event);
        // The override is a one-shot mark on the event: the first shouldSkip consumes it.
        script("overrideSlashBladeAnvil", e);
        assertTrue(SlashBladeAnvilOverride.shouldSkip(event));
        assertFalse(SlashBladeAnvilOverride.shouldSkip(event), "once");
        ItemStack out = new ItemStack(thing);
        script("setSlashBladeAnvilOutput", e, w(out));
        // applyReplacement installs the very stack the script passed. The repair counter written
        // afterwards therefore lands in that stack's tag.
        SlashBladeAnvilOverride.applyReplacement(event);
        assertSame(out, event.getOutput());
        script("setSlashBladeAnvilRepairCounter", e, 7);
        assertEquals(7, out.getTagCompound().getInteger("RepairCounter"));
        mob.setDead();
        knight.setDead();
    }

    @Test
    void dungeonAdditionsFlagsOverridesAndSummons() {
        Mob boss = spawn(new Mob(world()), 2, 64, 2);
        Object b = w(boss);
        script("setNoDAResummonBlock", b, true);
        assertTrue((Boolean) script("hasNoDAResummonBlock", b));
        script("setNoDAResummonBlock", b, false);
        assertFalse((Boolean) script("hasNoDAResummonBlock", b));
        Mob other = spawn(new Mob(world()), 2, 64, 2);
        NBTTagCompound forgeData = new NBTTagCompound();
        // An integer 1 under the nested ForgeData compound also counts as set.
        forgeData.setInteger("NoDAResummonBlock", 1);
        other.getEntityData().setTag("ForgeData", forgeData);
        assertTrue((Boolean) script("hasNoDAResummonBlock", w(other)), "in ForgeData");

        script("setVoidBlossomReflectBlocked", b, true);
        assertTrue((Boolean) script("isVoidBlossomReflectBlocked", b));
        // -1.0 means no cap is set.
        assertEquals(-1.0, script("getVoidBlossomReflectDamageCap", b));
        script("setVoidBlossomReflectDamageCap", b, 5.0);
        assertEquals(5.0, script("getVoidBlossomReflectDamageCap", b));
        script("blockVoidBlossomReflectForPlayer", b, w(player()));
        assertTrue((Boolean) script("isVoidBlossomReflectBlockedForPlayer", b, w(player())));
        script("clearVoidBlossomReflectForPlayer", b, w(player()));
        assertFalse((Boolean) script("isVoidBlossomReflectBlockedForPlayer", b, w(player())));

        EntityFlameOrb orb = spawn(new EntityFlameOrb(world()), 5, 64, 5);
        Object o = w(orb);
        // A 10-tick override: after 3 ticks 7 remain, and shouldFailOrb with true returns false
        // while it lasts. Seven more ticks end it.
        script("forceVolatileOrbCanSummon", o, 10L);
        tick(3);
        assertEquals(7L, script("getRemainingVolatileOrbOverrideTicks", o));
        assertFalse(DaVolatileOrbHook.shouldFailOrb(orb, true), "can summon");
        tick(7);
        assertFalse((Boolean) script("hasVolatileOrbOverride", o), "expired");
        // Blocking the vanilla check has no end (Long.MAX_VALUE remaining) and makes shouldFailOrb
        // with false return true.
        script("blockVolatileOrbVanillaCheck", o);
        assertEquals(Long.MAX_VALUE, script("getRemainingVolatileOrbOverrideTicks", o));
        assertTrue(DaVolatileOrbHook.shouldFailOrb(orb, false));
        script("clearVolatileOrbOverride", o);
        assertFalse((Boolean) script("hasVolatileOrbOverride", o));
        // Starts the summon at once, giving one mini boss. A non-orb returns false.
        assertTrue((Boolean) script("startVolatileOrbSummon", o));
        assertEquals(1, orb.miniBossesSummoned);
        assertFalse((Boolean) script("startVolatileOrbSummon", b), "not an orb");

        EntityApathyr apathyr = spawn(new EntityApathyr(world()), 6.5, 70, 6.5);
        // Sets summonedAt to the Apathyr's block position. A plain mob returns false.
        assertTrue((Boolean) script("activateApathyr", w(apathyr)));
        assertEquals(apathyr.getPosition(), apathyr.summonedAt);
        assertFalse((Boolean) script("activateApathyr", b));
        boss.setDead();
        other.setDead();
        apathyr.setDead();
    }

    @Test
    void soulsFeedTheStandsBlade() {
        Item named = item("slashblade_cap_crt_test:named", new ItemSlashBladeNamed());
        ItemStack blade = new ItemStack(named);
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(blade);
        // A named blade with CurrentItemName set, to be placed on a stand.
        ItemSlashBladeNamed.CurrentItemName.set(tag, "flammpfeil.slashblade.named.yamato");
        EntityBladeStand stand = spawn(new EntityBladeStand(world()), 3, 64, 3);
        stand.setBlade(blade);
        Object s = w(stand);

        // "hellfire" with the boost gives KillCount 4 and ProudSoul 104, adds 0.1 attack and 1 max
        // damage, and leaves no mark on the stand.
        assertTrue((Boolean) script("applyErukaSoulToStand", s, "hellfire", true));
        assertEquals(4, ItemSlashBlade.KillCount.get(tag));
        assertEquals(104, ItemSlashBlade.ProudSoul.get(tag));
        assertEquals(0.1F, ItemSlashBlade.BaseAttackModifier.get(tag), 1e-6);
        assertEquals(1, ItemSlashBladeNamed.CustomMaxDamage.get(tag));
        assertFalse(stand.getEntityData().hasKey("BJCBlockErukaSpecialBoost"));

        // "Fox Tear" without the boost adds 9 kills and 234 proud souls (to 13 and 338) and leaves
        // CustomMaxDamage at 1. It marks the stand, so the next boost call returns 5.0 without
        // writing it.
        assertTrue((Boolean) script("applyErukaSoulToStand", s, "Fox Tear", false));
        assertEquals(13, ItemSlashBlade.KillCount.get(tag));
        assertEquals(338, ItemSlashBlade.ProudSoul.get(tag));
        assertEquals(1, ItemSlashBladeNamed.CustomMaxDamage.get(tag), "no boost asked");
        assertEquals(5.0F, SlashBladeErukaSoul.applyErukaBaseAttackBoost(ItemSlashBlade.BaseAttackModifier, tag, 5.0F, stand));
        assertEquals(0.1F, ItemSlashBlade.BaseAttackModifier.get(tag), 1e-6, "marked: the soul's own boost is held back");
        // Two ticks later the mark is gone, and the same call writes 5.0.
        tick(2);
        SlashBladeErukaSoul.applyErukaBaseAttackBoost(ItemSlashBlade.BaseAttackModifier, tag, 5.0F, stand);
        assertEquals(5.0F, ItemSlashBlade.BaseAttackModifier.get(tag), 1e-6, "the mark lasts one tick");

        // A slash soul count of 2 adds 2 kills, from 13 to 15.
        assertTrue((Boolean) script("applySlashSoulToStand", s, 2));
        assertEquals(15, ItemSlashBlade.KillCount.get(tag));
        assertFalse((Boolean) script("applyErukaSoulToStand", s, "pebble", true), "unknown soul");
        assertFalse((Boolean) script("applySlashSoulToStand", w(player()), 2), "not a stand");
        // Per-soul table lookups by soul name.
        assertEquals(7, script("getErukaSoulKillCount", "rainbowflower"));
        assertEquals(156, script("getErukaSoulProudSoul", "kitsune"));

        // playCriticalHit records "crit " followed by the stand on the player's sentAnimations.
        script("playCriticalHit", w(player()), s);
        List<String> shown = player().sentAnimations;
        assertEquals("crit " + stand, shown.get(shown.size() - 1));
        stand.setDead();
    }

    @Test
    void bloodmoonReachedWhenPresentFalseWhenAbsent() throws Exception {
        // With the bloodmoon classes present, force schedules a bloodmoon, startNight makes it
        // active and stop ends it; each script call returns true.
        assertTrue((Boolean) script("forceBloodmoon"));
        assertTrue((Boolean) script("isBloodmoonScheduled"));
        BloodmoonHandler.INSTANCE.startNight();
        assertTrue((Boolean) script("isBloodmoonActive"));
        assertTrue((Boolean) script("stopBloodmoon"));
        assertFalse((Boolean) script("isBloodmoonActive"));

        // A fresh loader for the "lumien." prefix loads the script class again. Its four bloodmoon
        // methods, called as statics with a null target, each return false instead of throwing.
        LaunchClassLoader withoutBloodmoon = InHost.freshLoader("lumien.");
        Class<?> api = Class.forName(SlashBladeMobEffectCrT.class.getName(), true, withoutBloodmoon);
        for (String method : new String[] {"forceBloodmoon", "stopBloodmoon", "isBloodmoonActive", "isBloodmoonScheduled"}) {
            assertFalse((Boolean) api.getMethod(method).invoke(null), method);
        }
    }
}
