/*
 * Registers a custom arena dimension and keeps players, dropped items and living entities inside
 * its fixed box. It also offers static helpers that move players between dimensions and control
 * arena weather, sky lighting and per-player floor and buff data. Lifecycle handlers register the
 * dimension, the event subscriptions and a command. Load and tick handlers then set up the arena
 * world, pull strays back to spawn and count down temporary weather. Entering a dimension from
 * outside the arena saves a return position in the player's entity data, which a later move
 * consumes. Most world and player calls go through callResult, which tries method names
 * reflectively and returns the CallFailed sentinel instead of throwing.
 */
package com.valsano.arena;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.Teleporter;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = ArenaDimensionMod.MODID, name = ArenaDimensionMod.NAME, version = ArenaDimensionMod.VERSION, acceptedMinecraftVersions = "[1.12.2]", acceptableRemoteVersions = "*")
public final class ArenaDimensionMod {
    public static final String MODID = "battou_arena_dimension";
    public static final String NAME = "Battou Arena Dimension";
    public static final String VERSION = "1.0.13-screen-sync";

    /**
     * Not final because preInit swaps in the next free id when 72 is taken. Every later check
     * reads this field, so the swap has to happen before registration.
     */
    public static int DIM_ID = 72;
    public static DimensionType DIMENSION_TYPE;

    /**
     * The arena box is 0..SIZE_X on x, 0..SIZE_Z on z, and 0..SIZE_Y + 16 on y, as checked by
     * isOutsideArena. The x and z sizes also centre and size the world border.
     */
    public static final int SIZE_X = 320;
    public static final int SIZE_Y = 128;
    public static final int SIZE_Z = 256;

    /**
     * Players are placed on the block centre, (163.5, 12, 16.5), facing yaw 0 and pitch 0.
     */
    public static final int PLAYER_SPAWN_X = 163;
    public static final int PLAYER_SPAWN_Y = 12;
    public static final int PLAYER_SPAWN_Z = 16;
    public static final float PLAYER_SPAWN_YAW = 0.0F;
    public static final float PLAYER_SPAWN_PITCH = 0.0F;
    /**
     * Non-player entities that leave the box are returned here, at (163.5, 10, 125.5), and keep
     * their own facing.
     */
    public static final int ENTITY_SPAWN_X = 163;
    public static final int ENTITY_SPAWN_Y = 10;
    public static final int ENTITY_SPAWN_Z = 125;
    /**
     * While locked, the arena sky uses arenaLockedLightTime instead of the real world time. The
     * default of 6000 gives a celestial angle of 0 in calculateCelestialAngle.
     */
    private static boolean arenaLightLocked = true;
    private static long arenaLockedLightTime = 6000L;
    private static boolean arenaWeatherLocked;
    /**
     * Mode encoding shared by every weather method: 0 is clear, 1 is rain, 2 is thunder.
     */
    private static volatile int arenaWeatherMode;
    /**
     * Ticks left before temporary arena weather reverts to clear. A value of 0 means there is no
     * countdown.
     */
    private static int arenaWeatherTicks;
    /**
     * Countdown to the next re-install of the arena weather generator. It starts at 0, so the
     * first arena world tick installs at once.
     */
    private static int arenaWeatherGeneratorCheckTicks;
    /**
     * Keys of the compound stored in the player's entity data that records where to send them
     * back. Only one such record exists per player at a time.
     */
    private static final String RETURN_DATA_KEY = "BattouArenaReturn";
    private static final String RETURN_DIMENSION_KEY = "Dimension";
    private static final String RETURN_X_KEY = "X";
    private static final String RETURN_Y_KEY = "Y";
    private static final String RETURN_Z_KEY = "Z";
    private static final String RETURN_YAW_KEY = "Yaw";
    private static final String RETURN_PITCH_KEY = "Pitch";

    static final String ARENA_RESOURCE = "assets/battou_arena_dimension/structures/jingjichang.nbt";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ArenaScreenNetwork.init();
        if (DimensionManager.isDimensionRegistered(DIM_ID)) {
            DIM_ID = DimensionManager.getNextFreeDimId();
            System.out.println("[BattouArena] Dimension id 72 is occupied, using " + DIM_ID);
        }
        DIMENSION_TYPE = DimensionType.register("battou_arena", "_battou_arena", DIM_ID,
            ArenaWorldProvider.class, false);
        DimensionManager.registerDimension(DIM_ID, DIMENSION_TYPE);
        keepArenaDimensionLoaded();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Without this registration the @SubscribeEvent handlers below never run, so no border,
        // boundary checks or weather countdown would happen.
        MinecraftForge.EVENT_BUS.register(this);
        // The renderer is loaded by name and only on the client side, so the server never has to
        // resolve that class.
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            registerClientRenderer();
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new ArenaCommand());
    }

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        World world = event.getWorld();
        // Only the arena's server world is configured. Any other world, or one flagged by
        // field_72995_K, returns early.
        if (!(world instanceof WorldServer) || world.field_72995_K || getDimension(world) != DIM_ID) {
            return;
        }

        WorldServer arenaWorld = (WorldServer) world;
        // Called for its side effect when the arena loads; the returned value is discarded.
        ArenaStructureCache.get();
        arenaWorld.func_175652_B(new BlockPos(PLAYER_SPAWN_X, PLAYER_SPAWN_Y, PLAYER_SPAWN_Z));
        configureBorder(arenaWorld);
        // A first install attempt; onWorldTick retries every 20 ticks in case the target service
        // was not ready yet.
        installArenaWeatherGenerator(arenaWorld);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, and only for server-side players currently in the
        // arena dimension.
        if (event.phase != TickEvent.Phase.END || event.player == null
            || event.player.field_70170_p.field_72995_K || !(event.player instanceof EntityPlayerMP)
            || event.player.field_71093_bK != DIM_ID) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // Resyncs the screen every 100 ticks of the player's tick counter, for example at 0, 100
        // and 200.
        if (player.field_70173_aa % 100 == 0) {
            ArenaScreenNetwork.syncTo(player);
        }
        if (!isOutsideArena(player)) {
            return;
        }

        movePlayerToArenaSpawn(player);
        // After the server-side move, the new position and rotation are also pushed through
        // field_71135_a, so the player's own view follows the reset.
        player.field_71135_a.func_147364_a(player.field_70165_t, player.field_70163_u, player.field_70161_v,
            player.field_70177_z, player.field_70125_A);
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.world == null || event.world.field_72995_K
            || getDimension(event.world) != DIM_ID) {
            return;
        }

        // The pre-decrement makes this fire on the first tick and then once every 20 ticks. The
        // counter is static, but only the arena world gets past the filter above.
        if (event.world instanceof WorldServer && --arenaWeatherGeneratorCheckTicks <= 0) {
            arenaWeatherGeneratorCheckTicks = 20;
            installArenaWeatherGenerator((WorldServer) event.world);
        }
        ArenaScreenNetwork.syncIfDirty();
        // A temporary duration of 3 goes 3, 2, 1, 0 across three ticks, and mode returns to clear
        // on the third. Locked weather and a zero duration never count down.
        if (!arenaWeatherLocked && arenaWeatherTicks > 0 && --arenaWeatherTicks == 0) {
            arenaWeatherMode = 0;
        }

        // A copy of the entity list is iterated, so changes to the live list during the loop
        // cannot disturb it.
        for (Entity entity : new ArrayList<Entity>(event.world.field_72996_f)) {
            // Players are handled by onPlayerTick. Here only items and living entities are pulled
            // back, and to the entity spawn rather than the player spawn.
            if (entity instanceof EntityPlayer || !isArenaBoundaryEntity(entity)) {
                continue;
            }
            if (isOutsideArena(entity)) {
                moveEntityToArenaSpawn(entity);
            }
        }
    }

    static void enterArena(EntityPlayerMP player) {
        transferToDimensionSpawn(player, DIM_ID);
    }

    /**
     * Prefers the saved return position when it points at dimension 0. Otherwise the player goes
     * to the overworld spawn, and that path checks the saved record once more.
     */
    static void leaveArena(EntityPlayerMP player) {
        if (!returnToSavedPosition(player, 0)) {
            transferToDimensionSpawn(player, 0);
        }
    }

    /**
     * Keeps the player's current yaw and pitch and passes false so transferTo leaves facing
     * unchanged.
     */
    static boolean transferTo(EntityPlayerMP player, int dimension,
        double x, double y, double z) {
        return transferTo(player, dimension, x, y, z, 0.0F, 0.0F, false);
    }

    /**
     * A saved return position for the target dimension always wins. Otherwise the arena uses its
     * fixed spawn, and other dimensions use the world spawn point obtained reflectively. Fails
     * without moving the player if the world or spawn cannot be obtained.
     */
    static boolean transferToDimensionSpawn(EntityPlayerMP player, int dimension) {
        if (player == null) {
            return false;
        }
        if (hasReturnPosition(player, dimension)) {
            return returnToSavedPosition(player, dimension);
        }
        WorldServer world = getServerWorld(player, dimension);
        if (world == null) {
            return false;
        }
        BlockPos spawn;
        if (dimension == DIM_ID) {
            spawn = new BlockPos(PLAYER_SPAWN_X, PLAYER_SPAWN_Y, PLAYER_SPAWN_Z);
        } else {
            Object result = callResult(world,
                new String[] { "getSpawnPoint", "func_175694_M" }, new Class<?>[0], new Object[0]);
            if (!(result instanceof BlockPos)) {
                return false;
            }
            spawn = (BlockPos) result;
        }
        // Only saves when leaving a non-arena dimension, so moves made from inside the arena never
        // overwrite the way back.
        if (player.field_71093_bK != DIM_ID) {
            saveReturnPosition(player);
        }
        // Touches the chunk at the spawn before the transfer; the returned chunk is discarded.
        callResult(world, new String[] { "getChunkFromBlockCoords", "func_175726_f" },
            new Class<?>[] { BlockPos.class }, new Object[] { spawn });
        // Centres the player on the block, so spawn (163, 12, 16) becomes (163.5, 12.0, 16.5).
        double x = spawn.func_177958_n() + 0.5D;
        double y = spawn.func_177956_o();
        double z = spawn.func_177952_p() + 0.5D;
        // Arena entries get the fixed spawn facing, while other dimensions keep the player's own
        // facing.
        return dimension == DIM_ID
            ? transferToFacing(player, dimension, x, y, z, PLAYER_SPAWN_YAW, PLAYER_SPAWN_PITCH)
            : transferTo(player, dimension, x, y, z);
    }

    /**
     * Replaces any earlier record under RETURN_DATA_KEY, storing dimension, coordinates and
     * rotation. Does nothing when the entity data cannot be fetched.
     */
    private static void saveReturnPosition(EntityPlayerMP player) {
        NBTTagCompound data = getEntityData(player);
        if (data == null) {
            return;
        }
        NBTTagCompound value = new NBTTagCompound();
        value.func_74768_a(RETURN_DIMENSION_KEY, player.field_71093_bK);
        value.func_74780_a(RETURN_X_KEY, player.field_70165_t);
        value.func_74780_a(RETURN_Y_KEY, player.field_70163_u);
        value.func_74780_a(RETURN_Z_KEY, player.field_70161_v);
        value.func_74776_a(RETURN_YAW_KEY, player.field_70177_z);
        value.func_74776_a(RETURN_PITCH_KEY, player.field_70125_A);
        data.func_74782_a(RETURN_DATA_KEY, value);
    }

    /**
     * True only when a record exists and its stored dimension equals the requested one.
     */
    private static boolean hasReturnPosition(EntityPlayerMP player, int dimension) {
        NBTTagCompound data = getEntityData(player);
        return data != null && data.func_74764_b(RETURN_DATA_KEY)
            && data.func_74775_l(RETURN_DATA_KEY).func_74762_e(RETURN_DIMENSION_KEY) == dimension;
    }

    /**
     * The record is removed only after a successful transfer, so a failed attempt leaves it in
     * place for a retry.
     */
    private static boolean returnToSavedPosition(EntityPlayerMP player, int dimension) {
        NBTTagCompound data = getEntityData(player);
        if (data == null || !data.func_74764_b(RETURN_DATA_KEY)) {
            return false;
        }
        NBTTagCompound value = data.func_74775_l(RETURN_DATA_KEY);
        if (value.func_74762_e(RETURN_DIMENSION_KEY) != dimension) {
            return false;
        }
        boolean changed = transferToFacing(player, dimension,
            value.func_74769_h(RETURN_X_KEY), value.func_74769_h(RETURN_Y_KEY),
            value.func_74769_h(RETURN_Z_KEY), value.func_74760_g(RETURN_YAW_KEY),
            value.func_74760_g(RETURN_PITCH_KEY));
        if (changed) {
            data.func_82580_o(RETURN_DATA_KEY);
        }
        return changed;
    }

    /**
     * Returns null both when the reflective call fails and when it returns something other than a
     * compound, because CallFailed is not an NBTTagCompound.
     */
    private static NBTTagCompound getEntityData(EntityPlayerMP player) {
        Object data = callResult(player, new String[] { "getEntityData" }, new Class<?>[0],
            new Object[0]);
        return data instanceof NBTTagCompound ? (NBTTagCompound) data : null;
    }

    static boolean transferToFacing(EntityPlayerMP player, int dimension,
        double x, double y, double z, float yaw, float pitch) {
        return transferTo(player, dimension, x, y, z, yaw, pitch, true);
    }

    /**
     * Returns -1 when the world is unavailable or the time call fails or returns a non-number.
     */
    static long getDimensionTime(EntityPlayerMP player, int dimension) {
        WorldServer world = getServerWorld(player, dimension);
        if (world == null) {
            return -1L;
        }
        Object time = callResult(world,
            new String[] { "getWorldTime", "func_72820_D" }, new Class<?>[0], new Object[0]);
        return time instanceof Number ? ((Number) time).longValue() : -1L;
    }

    static boolean setDimensionTime(EntityPlayerMP player, int dimension, long time) {
        WorldServer world = getServerWorld(player, dimension);
        if (world == null) {
            return false;
        }
        return call(world, new String[] { "setWorldTime", "func_72877_b" },
            new Class<?>[] { long.class }, new Object[] { time });
    }

    /**
     * Arena weather is kept in this class's static fields rather than written to world info.
     * Thunder takes priority, so thundering with raining false still gives mode 2.
     */
    static boolean setDimensionWeather(EntityPlayerMP player, int dimension, boolean raining,
        boolean thundering, int duration) {
        if (dimension == DIM_ID) {
            return setArenaWeather(thundering ? 2 : raining ? 1 : 0, duration);
        }
        WorldServer world = getServerWorld(player, dimension);
        return world != null && applyWeather(world, raining, thundering, duration);
    }

    /**
     * Unknown names are rejected before any state changes.
     */
    static boolean setDimensionWeather(EntityPlayerMP player, int dimension, String weather,
        int duration) {
        int mode = parseWeatherMode(weather);
        if (mode < 0) {
            return false;
        }
        if (dimension == DIM_ID) {
            return setArenaWeather(mode, duration);
        }
        WorldServer world = getServerWorld(player, dimension);
        return world != null && applyWeather(world, mode, duration);
    }

    /**
     * Temporary weather: a negative duration is clamped to 0, which means no countdown, so the
     * mode then stays until changed again. Setting it also clears any lock.
     */
    private static boolean setArenaWeather(int mode, int duration) {
        arenaWeatherMode = mode;
        arenaWeatherTicks = Math.max(0, duration);
        arenaWeatherLocked = false;
        return true;
    }

    /**
     * Locking also zeroes the countdown, so onWorldTick can never reset a locked mode.
     */
    static boolean lockArenaWeather(String weather) {
        int mode = parseWeatherMode(weather);
        if (mode < 0) {
            return false;
        }
        arenaWeatherMode = mode;
        arenaWeatherLocked = true;
        arenaWeatherTicks = 0;
        return true;
    }

    static void unlockArenaWeather() {
        arenaWeatherLocked = false;
        arenaWeatherMode = 0;
        arenaWeatherTicks = 0;
    }

    static boolean isArenaWeatherLocked() {
        return arenaWeatherLocked;
    }

    /**
     * Reports the current mode whether or not a lock is active.
     */
    static String getArenaLockedWeather() {
        return arenaWeatherMode == 1 ? "rain" : arenaWeatherMode == 2 ? "thunder" : "clear";
    }

    /**
     * Ignores case and surrounding spaces, so " Rain " gives 1. Null and unknown names give -1.
     */
    private static int parseWeatherMode(String weather) {
        if (weather == null) {
            return -1;
        }
        String normalized = weather.trim().toLowerCase(Locale.ROOT);
        if ("clear".equals(normalized)) {
            return 0;
        }
        if ("rain".equals(normalized)) {
            return 1;
        }
        return "thunder".equals(normalized) ? 2 : -1;
    }

    private static boolean applyWeather(WorldServer world, int mode, int duration) {
        // Mode 0 gives no rain and no thunder, mode 1 gives rain only, and mode 2 gives both.
        return applyWeather(world, mode >= 1, mode >= 2, duration);
    }

    /**
     * World info is fetched once, and each setter's success is ANDed into the result, using a
     * duration clamped at 0.
     */
    private static boolean applyWeather(WorldServer world, boolean raining, boolean thundering,
        int duration) {
        Object info = callResult(world,
            new String[] { "getWorldInfo", "func_72912_H" }, new Class<?>[0], new Object[0]);
        // Compared against the sentinel, not null, because callResult reports failure through
        // CallFailed.
        if (info == CallFailed.INSTANCE) {
            return false;
        }
        int effectiveDuration = Math.max(0, duration);
        boolean result = true;
        result &= call(info, new String[] { "setRaining", "func_76084_b" },
            new Class<?>[] { boolean.class }, new Object[] { raining });
        result &= call(info, new String[] { "setThundering", "func_76069_a" },
            new Class<?>[] { boolean.class }, new Object[] { thundering });
        result &= call(info, new String[] { "setRainTime", "func_76080_g" },
            new Class<?>[] { int.class }, new Object[] { effectiveDuration });
        result &= call(info, new String[] { "setThunderTime", "func_76090_f" },
            new Class<?>[] { int.class }, new Object[] { effectiveDuration });
        // When rain or thunder is set, the clean-weather time is reset to 0 but its success does
        // not affect the result. For clear weather the duration goes there and does count.
        if (raining || thundering) {
            call(info, new String[] { "setCleanWeatherTime", "func_176142_i" },
                new Class<?>[] { int.class }, new Object[] { 0 });
        } else {
            result &= call(info, new String[] { "setCleanWeatherTime", "func_176142_i" },
                new Class<?>[] { int.class }, new Object[] { effectiveDuration });
        }
        return result;
    }

    static int getArenaWeatherMode() {
        return arenaWeatherMode;
    }

    /**
     * Looks up an external service manager singleton by class name and finds its atmosphere
     * service. It then places an ArenaIndependentWeatherGenerator in that service's generators map
     * under DIM_ID. Returns true without changes when one is already there, so the repeated calls
     * from onWorldTick are cheap.
     */
    private static boolean installArenaWeatherGenerator(WorldServer world) {
        try {
            Class<?> manager = Class.forName("org.orecruncher.dsurround.server.services.ServiceManager");
            Field instanceField = manager.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            Field servicesField = manager.getDeclaredField("services");
            servicesField.setAccessible(true);
            Object services = servicesField.get(instance);
            if (!(services instanceof Iterable)) {
                return false;
            }
            Object atmosphere = null;
            for (Object service : (Iterable<?>) services) {
                if (service != null && "org.orecruncher.dsurround.server.services.AtmosphereService"
                    .equals(service.getClass().getName())) {
                    atmosphere = service;
                    break;
                }
            }
            if (atmosphere == null) {
                return false;
            }
            Field generatorField = atmosphere.getClass().getDeclaredField("generators");
            generatorField.setAccessible(true);
            Object generators = generatorField.get(atmosphere);
            // The map must expose get(int) and put(int, Object); any other map type ends in the
            // logged reflective failure.
            Object existing = generators.getClass().getMethod("get", int.class)
                .invoke(generators, DIM_ID);
            if (existing != null && "com.valsano.arena.ArenaIndependentWeatherGenerator"
                .equals(existing.getClass().getName())) {
                return true;
            }
            Class<?> generatorClass = Class.forName(
                "com.valsano.arena.ArenaIndependentWeatherGenerator");
            Object generator = generatorClass.getConstructor(net.minecraft.world.World.class)
                .newInstance(world);
            generators.getClass().getMethod("put", int.class, Object.class)
                .invoke(generators, DIM_ID, generator);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        } catch (ReflectiveOperationException exception) {
            System.out.println("[BattouArena] Failed to install independent arena weather: " +
                exception);
            return false;
        }
    }

    /**
     * Calls keepDimensionLoaded reflectively, so a missing method is logged instead of aborting
     * preInit.
     */
    private static void keepArenaDimensionLoaded() {
        try {
            DimensionManager.class.getMethod("keepDimensionLoaded", int.class, boolean.class)
                .invoke(null, DIM_ID, true);
        } catch (ReflectiveOperationException exception) {
            System.out.println("[BattouArena] Could not keep arena dimension loaded: " + exception);
        }
    }

    static boolean isArenaLightLocked() {
        return arenaLightLocked;
    }

    static void setArenaLightLocked(boolean locked) {
        arenaLightLocked = locked;
    }

    static long getArenaLockedLightTime() {
        return arenaLockedLightTime;
    }

    /**
     * Setting a time also turns the lock on, so the new time takes effect right away.
     */
    static void setArenaLockedLightTime(long time) {
        arenaLockedLightTime = time;
        arenaLightLocked = true;
    }

    /**
     * Each floor, boss and buff helper below fetches the player's ArenaFloorData and delegates to
     * it. When none exists they return a fixed fallback: -1, false, an empty string, 0 or 0.0.
     */
    static int getArenaFloor(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data == null ? -1 : data.getFloor();
    }

    static int setArenaFloor(EntityPlayerMP player, int floor) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data == null ? -1 : data.setFloor(floor);
    }

    static int nextArenaFloor(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data == null ? -1 : data.nextFloor();
    }

    static boolean isArenaBossSpawned(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data != null && data.isBossSpawned();
    }

    static boolean tryStartArenaBoss(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data != null && data.tryStartBoss();
    }

    static boolean setArenaBossSpawned(EntityPlayerMP player, boolean spawned) {
        ArenaFloorData data = ArenaFloorData.get(player);
        if (data == null) {
            return false;
        }
        data.setBossSpawned(spawned);
        return true;
    }

    static String getArenaBuff(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data == null ? "" : data.getBuff();
    }

    static boolean setArenaBuff(EntityPlayerMP player, String buff) {
        ArenaFloorData data = ArenaFloorData.get(player);
        if (data == null) {
            return false;
        }
        data.setBuff(buff);
        return true;
    }

    static boolean hasArenaBuff(EntityPlayerMP player, String buff) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data != null && data.hasBuff(buff);
    }

    static boolean clearArenaBuff(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        if (data == null) {
            return false;
        }
        data.clearBuff();
        return true;
    }

    static int getArenaBuffLevel(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data == null ? 0 : data.getBuffLevel();
    }

    static boolean setArenaBuffLevel(EntityPlayerMP player, int level) {
        ArenaFloorData data = ArenaFloorData.get(player);
        if (data == null) {
            return false;
        }
        data.setBuffLevel(level);
        return true;
    }

    static double getArenaBuffValue(EntityPlayerMP player) {
        ArenaFloorData data = ArenaFloorData.get(player);
        return data == null ? 0.0D : data.getBuffValue();
    }

    static boolean setArenaBuffValue(EntityPlayerMP player, double value) {
        ArenaFloorData data = ArenaFloorData.get(player);
        if (data == null) {
            return false;
        }
        data.setBuffValue(value);
        return true;
    }

    /**
     * Refuses on null players or worlds, worlds flagged by field_72995_K, and blank loot tables.
     * The block is placed before the tile entity checks, so it stays placed even when the method
     * later returns false.
     */
    static boolean placeLootChest(EntityPlayerMP player, int x, int y, int z, String lootTable) {
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K
            || lootTable == null || lootTable.trim().isEmpty()) {
            return false;
        }
        BlockPos position = new BlockPos(x, y, z);
        if (!player.field_70170_p.func_180501_a(position, Blocks.field_150486_ae.func_176223_P(), 3)) {
            return false;
        }
        TileEntity tileEntity = player.field_70170_p.func_175625_s(position);
        if (!(tileEntity instanceof TileEntityLockableLoot)) {
            return false;
        }
        try {
            ((TileEntityLockableLoot) tileEntity).func_189404_a(
                new ResourceLocation(lootTable.trim()), System.nanoTime());
            tileEntity.func_70296_d();
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Initialises the dimension when it is not loaded and looks it up again. The result can still
     * be null if that does not produce a world.
     */
    private static WorldServer getServerWorld(EntityPlayerMP player, int dimension) {
        if (player == null || player.field_71133_b == null) {
            return null;
        }
        MinecraftServer server = player.field_71133_b;
        WorldServer world = server.func_71218_a(dimension);
        if (world == null) {
            DimensionManager.initDimension(dimension);
            world = server.func_71218_a(dimension);
        }
        return world;
    }

    /**
     * The same-dimension target is moved in place. Any other target goes through the player list
     * with an ArenaTeleporter, first reflectively and then by a direct call. After a transfer the
     * position is sent again, set on the player and the experience bar resynced.
     */
    private static boolean transferTo(EntityPlayerMP player, int dimension,
        double x, double y, double z, float yaw, float pitch, boolean setFacing) {
        if (player == null || player.field_71133_b == null) {
            return false;
        }

        // Captured before anything changes, so setFacing false keeps the rotation the player had
        // on entry.
        float originalYaw = player.field_70177_z;
        float originalPitch = player.field_70125_A;

        MinecraftServer server = player.field_71133_b;
        WorldServer world = server.func_71218_a(dimension);
        if (world == null) {
            DimensionManager.initDimension(dimension);
            world = server.func_71218_a(dimension);
        }
        if (world == null) {
            return false;
        }

        float targetYaw = setFacing ? yaw : originalYaw;
        float targetPitch = setFacing ? pitch : originalPitch;
        if (player.field_71093_bK == dimension) {
            moveSameDimension(player, dimension, x, y, z, targetYaw, targetPitch);
            return true;
        }

        // Rotation is set on the player before the transfer as well as passed to the teleporter,
        // so both see the same facing.
        player.field_70177_z = targetYaw;
        player.field_70125_A = targetPitch;
        Object playerList = callResult(server, new String[] { "getPlayerList", "func_184103_al" },
            new Class<?>[0], new Object[0]);
        boolean changed = call(playerList, new String[] { "transferPlayerToDimension",
                "func_82448_a" }, new Class<?>[] { EntityPlayerMP.class, int.class,
                    Teleporter.class },
            new Object[] { player, dimension, new ArenaTeleporter(world, x, y, z, targetYaw,
                targetPitch) });
        // The direct call runs only when the reflective one failed and the list really is a
        // PlayerList.
        if (!changed && playerList instanceof PlayerList) {
            ((PlayerList) playerList).transferPlayerToDimension(player, dimension,
                new ArenaTeleporter(world, x, y, z, targetYaw, targetPitch));
            changed = true;
        }
        if (!changed) {
            System.out.println("[BattouArena] Failed to transfer player to dimension " + dimension);
            return false;
        }
        player.field_71135_a.func_147364_a(x, y, z, targetYaw, targetPitch);
        player.func_70012_b(x, y, z, targetYaw, targetPitch);
        syncExperience(player);
        System.out.println("[BattouArena] Moved player to dimension " + dimension + " at " + x + ", "
            + y + ", " + z);
        return true;
    }

    /**
     * Besides moving the player, it zeroes motion and posts a changed-dimension event whose from
     * and to are the same dimension, so listeners still hear of the move.
     */
    private static void moveSameDimension(EntityPlayerMP player, int dimension, double x, double y,
        double z, float yaw, float pitch) {
        player.field_71135_a.func_147364_a(x, y, z, yaw, pitch);
        player.func_70012_b(x, y, z, yaw, pitch);
        player.field_70159_w = 0.0D;
        player.field_70181_x = 0.0D;
        player.field_70179_y = 0.0D;
        syncExperience(player);
        postChangedDimensionEvent(player, dimension, dimension);
        System.out.println("[BattouArena] Moved player inside dimension " + dimension + " at " + x
            + ", " + y + ", " + z);
    }

    /**
     * Builds the experience packet reflectively and sends it through the first one-argument send
     * method that accepts it. If no method matches, nothing is sent and nothing is logged.
     */
    private static void syncExperience(EntityPlayerMP player) {
        if (player == null || player.field_71135_a == null) {
            return;
        }
        try {
            Object packet = Class.forName("net.minecraft.network.play.server.SPacketSetExperience")
                .getConstructor(float.class, int.class, int.class)
                .newInstance(player.field_71106_cc, player.field_71067_cb, player.field_71068_ca);
            for (Method method : player.field_71135_a.getClass().getMethods()) {
                if (("sendPacket".equals(method.getName()) || "func_147359_a".equals(method.getName()))
                    && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(packet)) {
                    method.invoke(player.field_71135_a, packet);
                    return;
                }
            }
        } catch (Exception exception) {
            System.out.println("[BattouArena] Failed to sync player experience after dimension transfer: "
                + exception);
        }
    }

    private static void postChangedDimensionEvent(EntityPlayerMP player, int fromDimension,
        int toDimension) {
        try {
            Class<?> eventClass = Class.forName(
                "net.minecraftforge.fml.common.gameevent.PlayerEvent$PlayerChangedDimensionEvent");
            Object event = eventClass.getConstructor(EntityPlayer.class, int.class, int.class)
                .newInstance(player, fromDimension, toDimension);
            Class<?> eventBase = Class.forName("net.minecraftforge.fml.common.eventhandler.Event");
            MinecraftForge.EVENT_BUS.getClass().getMethod("post", eventBase)
                .invoke(MinecraftForge.EVENT_BUS, event);
        } catch (ReflectiveOperationException exception) {
            System.out.println("[BattouArena] Failed to post same-dimension change event: "
                + exception);
        }
    }

    /**
     * Only dropped items and living entities are kept inside the box; every other entity type is
     * left alone.
     */
    private static boolean isArenaBoundaryEntity(Entity entity) {
        return entity instanceof EntityItem || entity instanceof EntityLivingBase;
    }

    /**
     * Bounds are inclusive, so x = 320.0 is inside and 320.01 is outside. On y anything up to 144,
     * which is 128 + 16, stays inside.
     */
    private static boolean isOutsideArena(Entity entity) {
        return entity.field_70165_t < 0.0D || entity.field_70165_t > SIZE_X
            || entity.field_70161_v < 0.0D || entity.field_70161_v > SIZE_Z
            || entity.field_70163_u < 0.0D || entity.field_70163_u > (SIZE_Y + 16);
    }

    /**
     * Players are reset to the fixed spawn facing, while moveEntityToArenaSpawn keeps an entity's
     * own yaw and pitch.
     */
    private static void movePlayerToArenaSpawn(Entity entity) {
        moveEntity(entity, PLAYER_SPAWN_X + 0.5D, PLAYER_SPAWN_Y, PLAYER_SPAWN_Z + 0.5D,
            PLAYER_SPAWN_YAW, PLAYER_SPAWN_PITCH);
    }

    private static void moveEntityToArenaSpawn(Entity entity) {
        moveEntity(entity, ENTITY_SPAWN_X + 0.5D, ENTITY_SPAWN_Y, ENTITY_SPAWN_Z + 0.5D,
            entity.field_70177_z, entity.field_70125_A);
    }

    private static void moveEntity(Entity entity, double x, double y, double z) {
        moveEntity(entity, x, y, z, entity.field_70177_z, entity.field_70125_A);
    }

    /**
     * Motion is cleared after the move, so the entity does not carry its old speed out of the box
     * again.
     */
    private static void moveEntity(Entity entity, double x, double y, double z, float yaw,
            float pitch) {
        entity.func_70012_b(x, y, z, yaw, pitch);
        entity.field_70159_w = 0.0D;
        entity.field_70181_x = 0.0D;
        entity.field_70179_y = 0.0D;
    }

    /**
     * Centres the border at (160, 128) with size 320. That square reaches z from -32 to 288, wider
     * than the 0..256 box, so isOutsideArena stays the tighter limit on z.
     */
    private static void configureBorder(WorldServer world) {
        try {
            Object border = callResult(world,
                new String[] { "getWorldBorder", "func_175723_af" },
                new Class<?>[0], new Object[0]);
            call(border, new String[] { "setCenter", "func_177739_c" },
                new Class<?>[] { double.class, double.class },
                new Object[] { (SIZE_X / 2.0D), (SIZE_Z / 2.0D) });
            call(border, new String[] { "setTransition", "func_177750_a" },
                new Class<?>[] { double.class }, new Object[] { (double) SIZE_X });
        } catch (Throwable ignored) {
            // The player boundary check still applies without a world border.
        }
    }

    /**
     * Returns Integer.MIN_VALUE when the world has no provider, so such a world fails every DIM_ID
     * check. A failed or non-numeric getDimension call falls back to the provider's DimensionType
     * id.
     */
    private static int getDimension(World world) {
        if (world.field_73011_w == null) {
            return Integer.MIN_VALUE;
        }
        try {
            Object dimension = callResult(world.field_73011_w, new String[] { "getDimension" },
                new Class<?>[0], new Object[0]);
            if (dimension instanceof Number) {
                return ((Number) dimension).intValue();
            }
        } catch (Throwable ignored) {
            // Fall through to the DimensionType id.
        }
        return world.field_73011_w.func_186058_p().func_186068_a();
    }

    /**
     * The class is instantiated reflectively so servers never have to load it.
     */
    private static void registerClientRenderer() {
        try {
            Class<?> rendererClass = Class.forName("com.valsano.arena.ArenaScreenRenderer");
            MinecraftForge.EVENT_BUS.register(rendererClass.newInstance());
        } catch (ClassNotFoundException ignored) {
            // No renderer class available; nothing to register.
        } catch (ReflectiveOperationException exception) {
            System.out.println("[BattouArena] Failed to register arena screen renderer: " + exception);
        }
    }

    /**
     * Any result, including null from a void method, counts as success; only the sentinel counts
     * as failure.
     */
    private static boolean call(Object target, String[] names, Class<?>[] parameterTypes,
            Object[] args) {
        return callResult(target, names, parameterTypes, args) != CallFailed.INSTANCE;
    }

    /**
     * Walks from the runtime class up through each superclass, trying every name at each level,
     * including private methods. Example: {"getSpawnPoint", "func_175694_M"} tries both names on
     * WorldServer before its parents. A method that throws is also skipped, so it can end in
     * CallFailed.
     */
    private static Object callResult(Object target, String[] names, Class<?>[] parameterTypes,
            Object[] args) {
        if (target == null) {
            return CallFailed.INSTANCE;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (String name : names) {
                try {
                    Method method = type.getDeclaredMethod(name, parameterTypes);
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException ignored) {
                    // Continue with the next SRG/MCP-compatible candidate.
                }
            }
        }
        return CallFailed.INSTANCE;
    }

    /**
     * A sentinel distinct from null, because null is a legal return from void or nullable methods.
     */
    private enum CallFailed { INSTANCE }

    /**
     * World provider for the arena: a single biome, a fresh ArenaChunkGenerator per request, fixed
     * answers from the boolean overrides, and a sky angle that can be pinned by the light lock.
     */
    public static final class ArenaWorldProvider extends WorldProvider {
        @Override
        public void func_76572_b() {
            this.field_76578_c = new BiomeProviderSingle(Biomes.field_76772_c);
            this.field_76576_e = false;
            this.field_191067_f = true;
            // Rebuilds the brightness table after the fields above are set.
            func_76556_a();
        }

        @Override
        public DimensionType func_186058_p() {
            return DIMENSION_TYPE;
        }

        @Override
        public IChunkGenerator func_186060_c() {
            return new ArenaChunkGenerator(this.field_76579_a);
        }

        @Override
        public boolean func_76569_d() {
            return true;
        }

        @Override
        public boolean func_76567_e() {
            return false;
        }

        @Override
        public boolean func_177500_n() {
            return false;
        }

        @Override
        public boolean func_76568_b(int x, int z) {
            return true;
        }

        @Override
        protected void func_76556_a() {
            // Level 15 gives value 0 and brightness 1. Level 0 gives value 1 and brightness 0.
            // Level 5 gives value 2/3, so brightness is (1/3) / 3, about 0.111. With ambient at 0
            // the trailing terms have no effect.
            float ambient = 0.0F;
            for (int level = 0; level <= 15; ++level) {
                float value = 1.0F - level / 15.0F;
                this.field_76573_f[level] = (1.0F - value) / (value * 3.0F + 1.0F)
                    * (1.0F - ambient) + ambient;
            }
        }

        @Override
        public float func_76563_a(long worldTime, float partialTicks) {
            // While locked, every world time maps to the same sky, so arena lighting stays
            // constant as real time passes.
            long visualTime = arenaLightLocked ? arenaLockedLightTime : worldTime;
            return calculateCelestialAngle(visualTime, partialTicks);
        }

        /**
         * For 18000, dayTime is 18000 and angle is 0.75 - 0.25 = 0.5. Then cos(0.5 pi) is 0, which
         * gives 1 - 0.5 = 0.5, and the result is 0.5. Time 0 starts at -0.25 and is wrapped to
         * 0.75.
         */
        private float calculateCelestialAngle(long worldTime, float partialTicks) {
            int dayTime = (int) (worldTime % 24000L);
            float angle = (dayTime + partialTicks) / 24000.0F - 0.25F;
            if (angle < 0.0F) {
                ++angle;
            }
            if (angle > 1.0F) {
                --angle;
            }
            float original = angle;
            angle = 1.0F - (float) ((Math.cos(angle * Math.PI) + 1.0D) / 2.0D);
            return original + (angle - original) / 3.0F;
        }
    }

    /** Places incoming players exactly in the arena coordinate space, never searching for a portal. */
    public static final class ArenaTeleporter extends Teleporter {
        /**
         * The target is fixed at construction, so one teleporter always places at the same spot.
         */
        private final double x;
        private final double y;
        private final double z;
        private final float yaw;
        private final float pitch;

        public ArenaTeleporter(WorldServer world, double x, double y, double z, float yaw,
            float pitch) {
            super(world);
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }

        /**
         * Every placement hook below places the entity at the stored target. The existing-portal
         * variants return true, so no portal search or build follows.
         */
        @Override
        public void func_180266_a(Entity entity, float rotationYaw) {
            place(entity);
        }

        // Compatibility with the MCP/development environment signature.
        public void placeInPortal(Entity entity, float rotationYaw) {
            place(entity);
        }

        @Override
        public boolean func_85188_a(Entity entity) {
            place(entity);
            return true;
        }

        // Compatibility with the MCP/development environment signature.
        public boolean placeInExistingPortal(Entity entity, float rotationYaw) {
            place(entity);
            return true;
        }

        /**
         * Returns true without doing anything, so no portal is ever built.
         */
        public boolean func_85186_a(Entity entity) {
            return true;
        }

        public boolean makePortal(Entity entity) {
            return true;
        }

        /**
         * Clears motion after placing, so momentum from the source dimension is not carried over.
         */
        private void place(Entity entity) {
            entity.func_70012_b(x, y, z, yaw, pitch);
            entity.field_70159_w = 0.0D;
            entity.field_70181_x = 0.0D;
            entity.field_70179_y = 0.0D;
        }
    }
}
