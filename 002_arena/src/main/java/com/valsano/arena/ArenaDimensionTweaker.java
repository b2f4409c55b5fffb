/*
 * Exposes arena controls to CraftTweaker scripts as static ZenScript methods under
 * mods.battouarena.Dimension. Each method that takes a player turns the script IPlayer into an
 * EntityPlayerMP with unwrapPlayer, passes it to the matching ArenaDimensionMod method and returns
 * that method's result unchanged. Several methods are shorthands that fix one argument, such as
 * the arena dimension id, floor 1, a false flag or clear weather. unwrapPlayer tries
 * CraftTweaker's own converter class first, then accessor methods on the wrapper, then its fields,
 * and yields null if none of them produces a server player.
 */
package com.valsano.arena;

import crafttweaker.annotations.ZenRegister;
import crafttweaker.api.player.IPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayerMP;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

@ZenRegister
@ZenClass("mods.battouarena.Dimension")
public final class ArenaDimensionTweaker {
    /**
     * Private constructor; the class holds only static script entry points.
     */
    private ArenaDimensionTweaker() {
    }

    @ZenMethod
    public static int getArenaDimension() {
        return ArenaDimensionMod.DIM_ID;
    }

    /**
     * Sends the player to fixed coordinates in the arena dimension, facing the yaw and pitch that
     * ArenaDimensionMod defines for arena spawns.
     */
    @ZenMethod
    public static boolean enterArena(IPlayer player) {
        return ArenaDimensionMod.transferToFacing(
                unwrapPlayer(player),
                ArenaDimensionMod.DIM_ID,
                163.5,
                12.0,
                16.5,
                ArenaDimensionMod.PLAYER_SPAWN_YAW,
                ArenaDimensionMod.PLAYER_SPAWN_PITCH
        );
    }

    @ZenMethod
    public static boolean change(IPlayer player, int dimension, double x, double y, double z) {
        return ArenaDimensionMod.transferTo(unwrapPlayer(player), dimension, x, y, z);
    }

    /**
     * Same as change; both names are offered to scripts.
     */
    @ZenMethod
    public static boolean changeDimension(IPlayer player, int dimension, double x, double y, double z) {
        return change(player, dimension, x, y, z);
    }

    /**
     * Without coordinates, the target is the dimension's spawn as resolved by
     * transferToDimensionSpawn.
     */
    @ZenMethod
    public static boolean changeDimension(IPlayer player, int dimension) {
        return ArenaDimensionMod.transferToDimensionSpawn(unwrapPlayer(player), dimension);
    }

    @ZenMethod
    public static int getFloor(IPlayer player) {
        return ArenaDimensionMod.getArenaFloor(unwrapPlayer(player));
    }

    @ZenMethod
    public static int setFloor(IPlayer player, int floor) {
        return ArenaDimensionMod.setArenaFloor(unwrapPlayer(player), floor);
    }

    @ZenMethod
    public static int nextFloor(IPlayer player) {
        return ArenaDimensionMod.nextArenaFloor(unwrapPlayer(player));
    }

    /**
     * Resets the floor by writing 1 through setArenaFloor, so it returns whatever value that
     * method reports.
     */
    @ZenMethod
    public static int resetFloor(IPlayer player) {
        return ArenaDimensionMod.setArenaFloor(unwrapPlayer(player), 1);
    }

    @ZenMethod
    public static boolean isBossSpawned(IPlayer player) {
        return ArenaDimensionMod.isArenaBossSpawned(unwrapPlayer(player));
    }

    /**
     * The start check lives in ArenaDimensionMod; this wrapper adds no check of its own.
     */
    @ZenMethod
    public static boolean tryStartBoss(IPlayer player) {
        return ArenaDimensionMod.tryStartArenaBoss(unwrapPlayer(player));
    }

    @ZenMethod
    public static boolean setBossSpawned(IPlayer player, boolean bossSpawned) {
        return ArenaDimensionMod.setArenaBossSpawned(unwrapPlayer(player), bossSpawned);
    }

    @ZenMethod
    public static boolean resetBossSpawned(IPlayer player) {
        return ArenaDimensionMod.setArenaBossSpawned(unwrapPlayer(player), false);
    }

    @ZenMethod
    public static String getBuff(IPlayer player) {
        return ArenaDimensionMod.getArenaBuff(unwrapPlayer(player));
    }

    @ZenMethod
    public static boolean setBuff(IPlayer player, String buff) {
        return ArenaDimensionMod.setArenaBuff(unwrapPlayer(player), buff);
    }

    @ZenMethod
    public static boolean hasBuff(IPlayer player, String buff) {
        return ArenaDimensionMod.hasArenaBuff(unwrapPlayer(player), buff);
    }

    @ZenMethod
    public static boolean clearBuff(IPlayer player) {
        return ArenaDimensionMod.clearArenaBuff(unwrapPlayer(player));
    }

    @ZenMethod
    public static int getBuffLevel(IPlayer player) {
        return ArenaDimensionMod.getArenaBuffLevel(unwrapPlayer(player));
    }

    @ZenMethod
    public static boolean setBuffLevel(IPlayer player, int level) {
        return ArenaDimensionMod.setArenaBuffLevel(unwrapPlayer(player), level);
    }

    @ZenMethod
    public static double getBuffValue(IPlayer player) {
        return ArenaDimensionMod.getArenaBuffValue(unwrapPlayer(player));
    }

    @ZenMethod
    public static boolean setBuffValue(IPlayer player, double buffValue) {
        return ArenaDimensionMod.setArenaBuffValue(unwrapPlayer(player), buffValue);
    }

    @ZenMethod
    public static boolean placeLootChest(IPlayer player, int x, int y, int z, String lootTable) {
        return ArenaDimensionMod.placeLootChest(unwrapPlayer(player), x, y, z, lootTable);
    }

    /**
     * The arena-only shorthands pass ArenaDimensionMod.DIM_ID to the general time and weather
     * methods.
     */
    @ZenMethod
    public static long getArenaTime(IPlayer player) {
        return getTime(player, ArenaDimensionMod.DIM_ID);
    }

    @ZenMethod
    public static long getTime(IPlayer player, int dimension) {
        return ArenaDimensionMod.getDimensionTime(unwrapPlayer(player), dimension);
    }

    @ZenMethod
    public static boolean setArenaTime(IPlayer player, long time) {
        return setTime(player, ArenaDimensionMod.DIM_ID, time);
    }

    @ZenMethod
    public static boolean setTime(IPlayer player, int dimension, long time) {
        return ArenaDimensionMod.setDimensionTime(unwrapPlayer(player), dimension, time);
    }

    @ZenMethod
    public static boolean setArenaWeather(IPlayer player, boolean raining, boolean thundering, int duration) {
        return setWeather(player, ArenaDimensionMod.DIM_ID, raining, thundering, duration);
    }

    /**
     * Takes the weather as a string, which setDimensionWeather interprets; this class does not
     * check the string.
     */
    @ZenMethod
    public static boolean setArenaWeather(IPlayer player, String weather, int duration) {
        return setWeather(player, ArenaDimensionMod.DIM_ID, weather, duration);
    }

    @ZenMethod
    public static boolean setWeather(IPlayer player, int dimension, boolean raining, boolean thundering, int duration) {
        return ArenaDimensionMod.setDimensionWeather(unwrapPlayer(player), dimension, raining, thundering, duration);
    }

    @ZenMethod
    public static boolean setWeather(IPlayer player, int dimension, String weather, int duration) {
        return ArenaDimensionMod.setDimensionWeather(unwrapPlayer(player), dimension, weather, duration);
    }

    @ZenMethod
    public static boolean clearArenaWeather(IPlayer player, int duration) {
        return clearWeather(player, ArenaDimensionMod.DIM_ID, duration);
    }

    /**
     * Clears the weather by requesting no rain and no thunder for the given duration through the
     * boolean setWeather overload.
     */
    @ZenMethod
    public static boolean clearWeather(IPlayer player, int dimension, int duration) {
        return setWeather(player, dimension, false, false, duration);
    }

    /**
     * The weather and light lock methods take no player, so their effect cannot depend on which
     * player runs the script.
     */
    @ZenMethod
    public static boolean lockArenaWeather(String weather) {
        return ArenaDimensionMod.lockArenaWeather(weather);
    }

    @ZenMethod
    public static void unlockArenaWeather() {
        ArenaDimensionMod.unlockArenaWeather();
    }

    @ZenMethod
    public static boolean isArenaWeatherLocked() {
        return ArenaDimensionMod.isArenaWeatherLocked();
    }

    @ZenMethod
    public static String getArenaLockedWeather() {
        return ArenaDimensionMod.getArenaLockedWeather();
    }

    @ZenMethod
    public static boolean isArenaLightLocked() {
        return ArenaDimensionMod.isArenaLightLocked();
    }

    @ZenMethod
    public static void setArenaLightLocked(boolean locked) {
        ArenaDimensionMod.setArenaLightLocked(locked);
    }

    @ZenMethod
    public static long getArenaLockedLightTime() {
        return ArenaDimensionMod.getArenaLockedLightTime();
    }

    @ZenMethod
    public static void setArenaLockedLightTime(long time) {
        ArenaDimensionMod.setArenaLockedLightTime(time);
    }

    /**
     * A null IPlayer yields null without any reflection. The strategies run from most specific to
     * most general, so a match through CraftTweakerMC wins over any accessor method or field. When
     * all three fail the result is null, and every caller passes that null on to ArenaDimensionMod
     * unchecked.
     */
    private static EntityPlayerMP unwrapPlayer(IPlayer player) {
        if (player == null) {
            return null;
        }

        EntityPlayerMP converted = getPlayerViaCraftTweakerMC(player);
        if (converted != null) {
            return converted;
        }

        converted = getPlayerViaWrapperMethods(player);
        if (converted != null) {
            return converted;
        }

        return getPlayerViaWrapperFields(player);
    }

    private static EntityPlayerMP getPlayerViaCraftTweakerMC(IPlayer player) {
        // Two possible locations of the converter class. A missing class throws
        // ClassNotFoundException, which the catch below turns into a skip to the next name.
        String[] candidates = new String[] {
                "crafttweaker.api.minecraft.CraftTweakerMC",
                "crafttweaker.mc1120.CraftTweakerMC"
        };

        for (String className : candidates) {
            // The try covers the whole class, so a reflective failure on one getPlayer overload
            // abandons that class's remaining overloads and moves on to the next candidate.
            try {
                Class<?> clazz = Class.forName(className);
                // Scans public methods named getPlayer with one parameter and invokes them with a
                // null receiver, as static methods. The first result that is an EntityPlayerMP is
                // returned; other results are ignored and the scan continues.
                for (Method method : clazz.getMethods()) {
                    if (!"getPlayer".equals(method.getName()) || method.getParameterTypes().length != 1) {
                        continue;
                    }

                    // isInstance checks that the player fits the parameter type, so overloads for
                    // other wrapper types are skipped rather than invoked with a wrong argument.
                    if (method.getParameterTypes()[0].isInstance(player)) {
                        EntityPlayerMP entityPlayerMP = asServerPlayer(method.invoke(null, player));
                        if (entityPlayerMP != null) {
                            return entityPlayerMP;
                        }
                    }
                }
            } catch (ReflectiveOperationException ignored) {
                // Try the next possible CraftTweaker adapter.
            }
        }

        return null;
    }

    private static EntityPlayerMP getPlayerViaWrapperMethods(IPlayer player) {
        // Walks from the wrapper's own class up through its superclasses, so an accessor declared
        // in a subclass is tried before one it inherits.
        Class<?> clazz = player.getClass();

        while (clazz != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                // Only zero-argument methods with one of four accessor names are tried;
                // setAccessible lets private ones be invoked as well.
                if (method.getParameterTypes().length != 0) {
                    continue;
                }

                String name = method.getName();
                if (!"getInternal".equals(name)
                        && !"getPlayer".equals(name)
                        && !"getMCPlayer".equals(name)
                        && !"getEntity".equals(name)) {
                    continue;
                }

                try {
                    method.setAccessible(true);
                    EntityPlayerMP entityPlayerMP = asServerPlayer(method.invoke(player));
                    if (entityPlayerMP != null) {
                        return entityPlayerMP;
                    }
                } catch (ReflectiveOperationException ignored) {
                    // Try the next wrapper accessor.
                }
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    private static EntityPlayerMP getPlayerViaWrapperFields(IPlayer player) {
        Class<?> clazz = player.getClass();

        while (clazz != null) {
            // Reads every declared field of every class in the hierarchy, whatever its name or
            // type, and returns the first value that is an EntityPlayerMP. getDeclaredFields
            // returns fields in no fixed order, so if a wrapper holds more than one server player,
            // which one is chosen is not guaranteed.
            for (Field field : clazz.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    EntityPlayerMP entityPlayerMP = asServerPlayer(field.get(player));
                    if (entityPlayerMP != null) {
                        return entityPlayerMP;
                    }
                } catch (ReflectiveOperationException ignored) {
                    // Fields are only used as a fallback for unexpected CraftTweaker wrapper shapes.
                }
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    /**
     * Also maps null to null, since instanceof is false for null, so callers treat every
     * non-player result the same way.
     */
    private static EntityPlayerMP asServerPlayer(Object value) {
        return value instanceof EntityPlayerMP ? (EntityPlayerMP) value : null;
    }
}
