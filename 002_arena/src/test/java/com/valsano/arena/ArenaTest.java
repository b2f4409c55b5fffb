/*
 * Tests the arena dimension mod inside the host game. The areas covered are dimension registration
 * with its id fallback, the arena command and its saved return point, the structure-built world,
 * the bounds that put entities back, the script API, screen sync and drawing, weather and
 * sky-light locks, and the boss patch applied through the launch class loader. The tests share one
 * server and player, and home() resets the player before each test that moves it.
 */
package com.valsano.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.barribob.MaelstromMod.entity.entities.EntityChaosKnight;
import com.barribob.MaelstromMod.entity.entities.EntityMaelstromMob;
import com.barribob.MaelstromMod.entity.entities.gauntlet.EntityAbstractMaelstromGauntlet;
import crafttweaker.api.player.IPlayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketChangeGameState;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.CoreModManager;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.orecruncher.dsurround.network.Network;

@ExtendWith(InHost.class)
class ArenaTest {
    /** The host's player, back in the overworld at (10.5, 70, -3.5) facing 45/10, with no saved return point. */
    private static EntityPlayerMP home() {
        EntityPlayerMP p = Loader.instance().getPlayer();
        // Leaving only when outside the overworld avoids running the command where it has nothing
        // to undo.
        if (p.field_71093_bK != 0) Loader.instance().runLine("arena leave");
        // Removing the saved tag means every test starts with no return point.
        p.getEntityData().func_82580_o("BattouArenaReturn");
        p.func_70012_b(10.5, 70, -3.5, 45, 10);
        return p;
    }

    private static void at(Entity e, int dim, double x, double y, double z) {
        assertEquals(dim, e.field_71093_bK);
        // All three coordinates are compared as one string, so a failure shows the whole position.
        assertEquals(x + " " + y + " " + z, e.field_70165_t + " " + e.field_70163_u + " " + e.field_70161_v);
    }

    private static WorldServer arena() { return Loader.instance().getServer().func_71218_a(ArenaDimensionMod.DIM_ID); }

    /**
     * The script calls take an IPlayer, and this one just wraps the server player.
     */
    private static IPlayer script(EntityPlayerMP p) {
        return new IPlayer() {
            @Override public Object getInternal() { return p; }
        };
    }

    @Test
    void preInitRegistersTheDimensionAt72OrTheNextFreeId() throws Exception {
        assertEquals(72, ArenaDimensionMod.DIM_ID);
        assertEquals("battou_arena", DimensionManager.getProviderType(72).getName());
        assertTrue(DimensionManager.getProviderType(72).createDimension() instanceof ArenaDimensionMod.ArenaWorldProvider);
        assertTrue(NetworkRegistry.INSTANCE.hasChannel("battou_screen", Side.CLIENT));
        assertNotNull(arena());
        // Unloading is asked for, but the arena world stays loaded.
        DimensionManager.unloadWorld(72);
        assertNotNull(DimensionManager.getWorld(72), "kept loaded");

        // a fresh game in which 72 is already taken
        LaunchClassLoader fresh = InHost.freshLoader();
        Class<?> dm = Class.forName(DimensionManager.class.getName(), true, fresh);
        Class<?> type = Class.forName("net.minecraft.world.DimensionType", true, fresh);
        dm.getMethod("registerDimension", int.class, type).invoke(null, 72, type.getField("OVERWORLD").get(null));
        Class<?> mod = Class.forName(ArenaDimensionMod.class.getName(), true, fresh);
        Class<?> event = Class.forName("net.minecraftforge.fml.common.event.FMLPreInitializationEvent", true, fresh);
        // The (Object) cast makes invoke receive one null argument rather than a null argument
        // array.
        mod.getMethod("preInit", event).invoke(mod.getDeclaredConstructor().newInstance(), (Object) null);
        int id = mod.getField("DIM_ID").getInt(null);
        assertEquals(2, id, "the lowest free id");
        assertEquals("battou_arena", String.valueOf(dm.getMethod("getProviderType", int.class).invoke(null, id)));
    }

    @Test
    void arenaCommandEntersAndLeaves() {
        EntityPlayerMP p = home();
        Loader.instance().runLine("arena");
        // Entering puts the player on the arena's player spawn, facing yaw 0.
        at(p, 72, 163.5, 12.0, 16.5);
        assertEquals(0.0F, p.field_70177_z);
        assertTrue(arena().field_72996_f.contains(p));
        // The return point saves the dimension, position, yaw and pitch from before entering.
        NBTTagCompound back = p.getEntityData().func_74775_l("BattouArenaReturn");
        assertEquals("0 10.5 70.0 -3.5 45.0 10.0", back.func_74762_e("Dimension") + " " + back.func_74769_h("X") + " "
                + back.func_74769_h("Y") + " " + back.func_74769_h("Z") + " " + back.func_74760_g("Yaw") + " " + back.func_74760_g("Pitch"));

        // another word enters too: inside the arena it keeps the saved return point
        Loader.instance().runLine("arena nonsense");
        at(p, 72, 163.5, 12.0, 16.5);
        // The upper-case word also leaves, and the player gets the saved position and facing back.
        Loader.instance().runLine("arena LEAVE");
        at(p, 0, 10.5, 70.0, -3.5);
        assertEquals(45.0F, p.field_70177_z);
        assertFalse(p.getEntityData().func_74764_b("BattouArenaReturn"), "used up");

        // with no saved point, leave goes to spawn
        Loader.instance().runLine("arena enter");
        p.getEntityData().func_82580_o("BattouArenaReturn");
        Loader.instance().runLine("arena leave");
        // Without a saved point, leaving lands on the overworld spawn at (0.5, 64, 0.5).
        at(p, 0, 0.5, 64.0, 0.5);
    }

    @Test
    void arenaWorldIsBuiltFromTheStructure() throws Exception {
        WorldServer w = arena();
        // The spawn is (163, 12, 16). The world border is centred on (160, 128) and is 320 wide.
        assertEquals(new BlockPos(163, 12, 16), w.func_175694_M());
        assertEquals("160.0 128.0 320.0", w.func_175723_af().func_177731_f() + " " + w.func_175723_af().func_177721_g() + " " + w.func_175723_af().func_177741_h());
        assertSame(Blocks.STONE, w.getBlockState(new BlockPos(163, 11, 16)).getBlock(), "floor under the player spawn");
        assertSame(Blocks.STONE, w.getBlockState(new BlockPos(163, 9, 125)).getBlock(), "floor under the entity spawn");
        assertTrue(w.isAirBlock(new BlockPos(163, 12, 16)) && w.isAirBlock(new BlockPos(40, 9, 40)), "air elsewhere");
        Chunk chunk = w.func_175726_f(new BlockPos(163, 11, 16));
        assertTrue(chunk.isTerrainPopulated());
        // "& 15" turns world x and z into chunk-local ones: 163 & 15 = 3 and 16 & 15 = 0.
        assertEquals(12, chunk.getHeightValue(163 & 15, 16 & 15));
        assertEquals(64, w.func_181545_F());

        WorldServer plain = new WorldServer(Loader.instance().getServer(), new WorldProvider());
        // Placing the structure in a plain world at offset (100, 50, 0) sets 1210 blocks. It
        // shifts the player-spawn floor from (163, 11, 16) to (263, 61, 16) and leaves the
        // unshifted spot as air.
        assertEquals(1210, ArenaStructurePlacer.place(plain, ArenaDimensionMod.ARENA_RESOURCE, new BlockPos(100, 50, 0)));
        assertSame(Blocks.STONE, plain.getBlockState(new BlockPos(263, 61, 16)).getBlock());
        assertTrue(plain.isAirBlock(new BlockPos(163, 11, 16)));
    }

    @Test
    void outsideTheBoundsIsPutBack() {
        EntityPlayerMP p = home();
        Loader.instance().runLine("arena enter");
        WorldServer w = arena();
        // The player is moved to x -5, outside the bounds. An item is placed at x 400, a moving
        // mob below y 0, and a second item inside the bounds.
        p.func_70012_b(-5, 30, 16, 90, 20);
        EntityItem item = new EntityItem(w, 400, 10, 10, new ItemStack(new Item()));
        EntityLiving mob = new EntityLiving(w) {};
        mob.func_70012_b(10, -5, 10, 30, 0);
        mob.field_70159_w = 2;
        EntityItem inside = new EntityItem(w, 50, 20, 50, new ItemStack(new Item()));
        for (Entity e : new Entity[] {item, mob, inside}) w.spawnEntity(e);
        // One tick is enough for the bounds to be applied.
        Loader.instance().tick();
        at(p, 72, 163.5, 12.0, 16.5);
        assertEquals(0.0F, p.field_70177_z);
        // An item or mob out of bounds goes to the entity spawn at (163.5, 10, 125.5). The mob
        // keeps yaw 30 but loses its x motion, while the item inside stays where it was.
        at(item, 72, 163.5, 10.0, 125.5);
        at(mob, 72, 163.5, 10.0, 125.5);
        assertEquals(30.0F, mob.field_70177_z, "keeps its facing");
        assertEquals(0.0, mob.field_70159_w);
        at(inside, 72, 50.0, 20.0, 50.0);
        // The entities are removed and the player is sent home so that later tests start clean.
        for (Entity e : new Entity[] {item, mob, inside}) w.func_72973_f(e);
        home();
    }

    @Test
    void dimensionScriptApi() {
        EntityPlayerMP p = home();
        IPlayer sp = script(p);
        // The script API reports the settled dimension id, 72.
        assertEquals(72, ArenaDimensionTweaker.getArenaDimension());
        assertTrue(ArenaDimensionTweaker.enterArena(sp));
        at(p, 72, 163.5, 12.0, 16.5);
        assertFalse(p.getEntityData().func_74764_b("BattouArenaReturn"), "the script entry saves no return point");
        // change moves the player to the given dimension and coordinates. A round trip through
        // changeDimension 72 and back to 0 ends at the same (5, 70, 5).
        assertTrue(ArenaDimensionTweaker.change(sp, 0, 5, 70, 5));
        at(p, 0, 5.0, 70.0, 5.0);
        assertTrue(ArenaDimensionTweaker.changeDimension(sp, 72));
        assertTrue(ArenaDimensionTweaker.changeDimension(sp, 0));
        at(p, 0, 5.0, 70.0, 5.0);

        ArenaDimensionTweaker.resetFloor(sp);
        // After a reset, nextFloor gives 2, and a negative setFloor yields 1.
        assertEquals(2, ArenaDimensionTweaker.nextFloor(sp));
        assertEquals(1, ArenaDimensionTweaker.setFloor(sp, -3));
        ArenaDimensionTweaker.resetBossSpawned(sp);
        // The boss can start only once until it is reset.
        assertTrue(ArenaDimensionTweaker.tryStartBoss(sp));
        assertFalse(ArenaDimensionTweaker.tryStartBoss(sp));
        assertTrue(ArenaDimensionTweaker.isBossSpawned(sp));
        // The buff name is trimmed, so " fire " is stored and matched as "fire".
        ArenaDimensionTweaker.setBuff(sp, " fire ");
        ArenaDimensionTweaker.setBuffLevel(sp, 3);
        ArenaDimensionTweaker.setBuffValue(sp, 1.5);
        assertTrue(ArenaDimensionTweaker.hasBuff(sp, "fire"));
        assertEquals("fire 3 1.5", ArenaDimensionTweaker.getBuff(sp) + " " + ArenaDimensionTweaker.getBuffLevel(sp) + " " + ArenaDimensionTweaker.getBuffValue(sp));
        ArenaDimensionTweaker.clearBuff(sp);
        // Clearing leaves an empty name, level 0 and value 0.0.
        assertEquals(" 0 0.0", ArenaDimensionTweaker.getBuff(sp) + " " + ArenaDimensionTweaker.getBuffLevel(sp) + " " + ArenaDimensionTweaker.getBuffValue(sp));
        assertEquals(-1, ArenaDimensionTweaker.getFloor(null), "no player, no record");

        // The loot table id is trimmed before it is set on the placed chest.
        assertTrue(ArenaDimensionTweaker.placeLootChest(sp, 1, 60, 1, " minecraft:chests/simple_dungeon "));
        TileEntityChest chest = (TileEntityChest) p.field_70170_p.func_175625_s(new BlockPos(1, 60, 1));
        assertEquals("minecraft:chests/simple_dungeon", chest.getLootTable().toString());

        assertTrue(ArenaDimensionTweaker.setTime(sp, 0, 1234));
        assertEquals(1234, ArenaDimensionTweaker.getTime(sp, 0));
        // An unknown dimension has no world, so the time reads -1.
        assertEquals(-1, ArenaDimensionTweaker.getTime(sp, 99), "an unknown dimension: no world");
        assertTrue(ArenaDimensionTweaker.setWeather(sp, 0, "rain", 100));
        assertTrue(p.field_70170_p.func_72912_H().func_76059_o() && p.field_70170_p.func_72912_H().func_76083_p() == 100);
        assertTrue(ArenaDimensionTweaker.clearWeather(sp, 0, 50));
        assertFalse(p.field_70170_p.func_72912_H().func_76059_o());
        // Asking for thunder without rain still reports thunder as the locked weather.
        assertTrue(ArenaDimensionTweaker.setArenaWeather(sp, false, true, 0));
        assertEquals("thunder", ArenaDimensionTweaker.getArenaLockedWeather());
        // The weather name is matched regardless of case. "snow" is refused, and unlocking falls
        // back to clear.
        assertTrue(ArenaDimensionTweaker.lockArenaWeather("RAIN") && ArenaDimensionTweaker.isArenaWeatherLocked());
        assertFalse(ArenaDimensionTweaker.lockArenaWeather("snow"));
        ArenaDimensionTweaker.unlockArenaWeather();
        assertEquals("clear", ArenaDimensionTweaker.getArenaLockedWeather());
        // Setting a locked light time turns the light lock back on even after it was switched off.
        ArenaDimensionTweaker.setArenaLightLocked(false);
        ArenaDimensionTweaker.setArenaLockedLightTime(6000);
        assertTrue(ArenaDimensionTweaker.isArenaLightLocked());
    }

    @Test
    void screensGoToTheClientAndAreDrawn() {
        home();
        Loader.instance().runLine("arena enter");
        // After a reset, hiding without an id applies to "main". The rest configures a screen
        // called "boss".
        ArenaScreenTweaker.reset();
        ArenaScreenTweaker.setVisible(false);
        // In Java source "\\n" is a literal backslash and n, which the renderer draws as two
        // lines, "Boss" and "HP".
        ArenaScreenTweaker.setText("boss", "Boss\\nHP");
        ArenaScreenTweaker.setPosition("boss", 160, 30, 120);
        ArenaScreenTweaker.setTextScale("boss", 0);
        // The scale of 0 comes back as 0.05, and 0xFF0000 reads back as 16711680.
        ArenaScreenTweaker.setTextColor("boss", 0xFF0000);
        ArenaScreenTweaker.setTextShadow("boss", false);
        ArenaScreenState.Entry before = ArenaScreenState.get("boss");
        SimpleNetworkWrapper channel = NetworkRegistry.INSTANCE.getChannel("battou_screen");
        channel.sent.clear();
        // A single tick sends the screen list to everyone in dimension 72, and the client swaps in
        // a new list.
        Loader.instance().tick();
        assertEquals("sendToDimension 72 ArenaScreenSyncMessage", channel.sent.get(0));
        ArenaScreenState.Entry after = ArenaScreenState.get("boss");
        assertNotSame(before, after, "the client's list was replaced");
        assertEquals("Boss\\nHP 160.0 30.0 120.0 0.05 16711680 false", after.text + " " + after.x + " " + after.y + " " + after.z
                + " " + after.textScale + " " + after.textColor + " " + after.textShadow);

        Minecraft mc = Minecraft.func_71410_x();
        at(mc.field_71439_g, 72, 163.5, 12.0, 16.5);
        assertEquals(72, mc.field_71441_e.field_73011_w.getDimension(), "the client followed its player");
        Loader.instance().runLine("frame 1");
        assertEquals("[\"Boss\" at (-12.0, -12.0) #FF0000, \"HP\" at (-6.0, 3.0) #FF0000]", FontRenderer.DRAWN.toString(), "main is hidden");

        // Removing "main" resets it instead of deleting it, so one entry is left.
        ArenaScreenTweaker.remove("boss");
        ArenaScreenTweaker.remove("main");
        assertEquals(1, ArenaScreenState.all().size());
        assertTrue(ArenaScreenState.get("main").visible, "main is reset, not removed");
        Loader.instance().runLine("arena leave");
        at(mc.field_71439_g, 0, 10.5, 70.0, -3.5);
        FontRenderer.DRAWN.clear();
        // Once the player has left the arena, a rendered frame draws no screens.
        mc.renderFrame(0);
        assertTrue(FontRenderer.DRAWN.isEmpty(), "no screens outside the arena");
    }

    @Test
    void arenaWeatherFollowsTheArenaMode() {
        EntityPlayerMP p = home();
        Loader.instance().runLine("arena enter");
        // A rain lock is applied over the next 20 ticks. It sends a weather update to dimension
        // 72, plus rain-strength and rain-start game-state packets to the player.
        ArenaDimensionTweaker.lockArenaWeather("rain");
        Network.SENT.clear();
        p.field_71135_a.sentPackets.clear();
        for (int i = 0; i < 20; i++) Loader.instance().tick();
        assertTrue(Network.SENT.contains("dimension 72: PacketWeatherUpdate(72, 1.0, 1.0, 6000, 0.0, 6000, 0)"), Network.SENT.toString());
        assertTrue(p.field_71135_a.sentPackets.stream().anyMatch(pk -> pk instanceof SPacketChangeGameState
                && ((SPacketChangeGameState) pk).state == 7 && ((SPacketChangeGameState) pk).value == 1.0F), "rain strength to the player");
        assertTrue(p.field_71135_a.sentPackets.stream().anyMatch(pk -> pk instanceof SPacketChangeGameState
                && ((SPacketChangeGameState) pk).state == 1), "rain begins for the player");
        assertEquals("rain", ArenaDimensionTweaker.getArenaLockedWeather(), "a lock does not run out");

        // Timed rain of 3 ticks ends on its own, and the last update sent carries zero strengths.
        ArenaDimensionTweaker.setArenaWeather(script(p), "rain", 3);
        for (int i = 0; i < 3; i++) Loader.instance().tick();
        assertEquals("clear", ArenaDimensionTweaker.getArenaLockedWeather(), "timed weather ended");
        assertTrue(Network.SENT.get(Network.SENT.size() - 1).startsWith("dimension 72: PacketWeatherUpdate(72, 0.0, 0.0"));

        ArenaDimensionTweaker.lockArenaWeather("thunder");
        // The test ticks up to 400 times until a thunder packet appears. The clap is placed at the
        // player's x and z, at height 256.
        for (int i = 0; i < 400 && Network.SENT.stream().noneMatch(s -> s.contains("PacketThunder")); i++) Loader.instance().tick();
        assertTrue(Network.SENT.stream().anyMatch(s -> s.matches("dimension 72: PacketThunder\\(72, (true|false), 163 256 16\\)")), "a clap above the player");
        assertTrue(Network.SENT.contains("dimension 72: PacketWeatherUpdate(72, 1.0, 1.0, 6000, 1.0, 6000, 0)"));
        ArenaDimensionTweaker.unlockArenaWeather();
        home();
    }

    @Test
    void lockedSkyStaysAtNoon() {
        WorldProvider provider = arena().field_73011_w;
        for (int i = 0; i < 5; i++) Loader.instance().tick();
        // While the light lock is on, the sky angle is 0 for any time, 18000 included. With the
        // lock off, 18000 gives 0.5.
        assertEquals(0.0F, provider.func_76563_a(arena().func_72820_D(), 0), 1e-6);
        assertEquals(0.0F, provider.func_76563_a(18000, 0), 1e-6);
        ArenaDimensionTweaker.setArenaLightLocked(false);
        assertEquals(0.5F, provider.func_76563_a(18000, 0), 1e-6);
        ArenaDimensionTweaker.setArenaLockedLightTime(18000);
        // Locking at time 18000 makes any time, here 6000, give that time's angle of 0.5.
        assertEquals(0.5F, provider.func_76563_a(6000, 0), 1e-6);
        ArenaDimensionTweaker.setArenaLockedLightTime(6000);
        // The brightness table runs from 0 at index 0 to 1 at index 15.
        assertEquals(0.0F, provider.getLightBrightnessTable()[0]);
        assertEquals(1.0F, provider.getLightBrightnessTable()[15]);
    }

    @Test
    void maelstromBossesArePatchedThroughTheLaunchClassLoader() {
        // The core plugin was loaded and its transformer sits in the launch class loader.
        assertTrue(CoreModManager.getLoadPlugins().stream().anyMatch(pl -> pl instanceof ArenaLoadingPlugin));
        assertTrue(Launch.classLoader.getTransformers().stream().anyMatch(t -> t instanceof ArenaTransformer));
        WorldServer w = arena();
        EntityAbstractMaelstromGauntlet gauntlet = new EntityAbstractMaelstromGauntlet(w) {};
        // Inside the arena dimension the gauntlet's death runs the base mob's handling, and
        // outside it runs the gauntlet's own.
        gauntlet.func_70645_a(DamageSource.GENERIC);
        assertEquals("mob", gauntlet.deathHandledBy, "in the arena: the base mob's death");
        gauntlet.field_71093_bK = 0;
        gauntlet.func_70645_a(DamageSource.GENERIC);
        assertEquals("gauntlet", gauntlet.deathHandledBy);
        int id = ArenaDimensionMod.DIM_ID;
        // After DIM_ID is moved to 73, the patched check follows the new value at run time. The
        // finally block restores the id.
        ArenaDimensionMod.DIM_ID = 73;
        try {
            gauntlet.field_71093_bK = 73;
            gauntlet.func_70645_a(DamageSource.GENERIC);
            assertEquals("mob", gauntlet.deathHandledBy, "follows the id the mod settled on");
        } finally {
            ArenaDimensionMod.DIM_ID = id;
        }
        // Both gauntlet and chaos knight answer false to both forms of the non-boss check, while
        // the plain mob stays a non-boss.
        assertFalse(gauntlet.func_184222_aU() || gauntlet.isNonBoss());
        assertFalse(new EntityChaosKnight(w).func_184222_aU() || new EntityChaosKnight(w).isNonBoss());
        assertTrue(new EntityMaelstromMob(w).func_184222_aU(), "not a target");
    }
}
