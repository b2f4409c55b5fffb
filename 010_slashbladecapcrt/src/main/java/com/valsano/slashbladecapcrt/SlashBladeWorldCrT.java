/*
 * Adds particle-spawning methods to the scripting world type, resolving the particle by name and
 * reaching the game world and player through reflection. Each public method unwraps the script
 * objects and resolves an enum constant, and does nothing if any of them is missing. It then tries
 * a server-side world overload. Only if none accepts the arguments does it fall back to a local
 * spawn method. The helper lookups try each given method or field name in turn. When none resolves
 * they return a neutral default: null, 0, or a +Z look vector.
 */
package com.valsano.slashbladecapcrt;

import crafttweaker.annotations.ZenRegister;
import crafttweaker.api.minecraft.CraftTweakerMC;
import crafttweaker.api.player.IPlayer;
import crafttweaker.api.world.IWorld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;

import stanhebben.zenscript.annotations.ZenExpansion;
import stanhebben.zenscript.annotations.ZenMethod;

/**
 * As a ZenScript expansion, each static method whose first parameter is IWorld is callable on
 * world objects from scripts, with that world as the receiver.
 */
@ZenRegister
@ZenExpansion("crafttweaker.world.IWorld")
public final class SlashBladeWorldCrT {
    private SlashBladeWorldCrT() {}

    @ZenMethod
    public static void spawnParticle(IWorld world, String name, double x, double y, double z,
                                     double dx, double dy, double dz, int count) {
        // Speed 0 goes to the server overload, while the local fallback takes no speed argument at
        // all.
        spawnParticle(world, name, x, y, z, dx, dy, dz, count, 0.0D);
    }

    @ZenMethod
    public static void spawnParticle(IWorld world, String name, double x, double y, double z,
                                     double dx, double dy, double dz, int count, double speed) {
        Object mcWorld = unwrapWorld(world);
        Object particle = particle(name);
        if (mcWorld == null || particle == null) return;

        // A count of 0 or below still spawns one particle.
        int amount = Math.max(1, count);
        // dx/dy/dz fill the server overload's speedX/speedY/speedZ slots and the local method's
        // three velocity slots. On the local path every particle starts at the same point.
        if (!spawnServer(mcWorld, particle, x, y, z, amount, dx, dy, dz, speed)) {
            spawnLocal(mcWorld, particle, x, y, z, dx, dy, dz, amount);
        }
    }

    @ZenMethod
    public static void spawnParticleBox(IWorld world, String name,
                                        double x1, double y1, double z1,
                                        double x2, double y2, double z2,
                                        int count) {
        Object mcWorld = unwrapWorld(world);
        Object particle = particle(name);
        if (mcWorld == null || particle == null) return;

        int amount = Math.max(1, count);
        // The server path gets the center plus half-extents. Example: corners (0,0,0) and (4,2,6)
        // give center (2,1,3) and half sizes (2,1,3). Math.abs keeps the half sizes non-negative
        // whatever order the corners come in.
        double cx = (x1 + x2) * 0.5D;
        double cy = (y1 + y2) * 0.5D;
        double cz = (z1 + z2) * 0.5D;
        if (spawnServer(mcWorld, particle, cx, cy, cz, amount,
                Math.abs(x2 - x1) * 0.5D, Math.abs(y2 - y1) * 0.5D, Math.abs(z2 - z1) * 0.5D, 0.0D)) {
            return;
        }

        // The local fallback samples points uniformly inside the box and makes one call per
        // particle with zero velocity. It uses the world's random when that field is readable and
        // a fresh Random otherwise.
        Random rand = getRandom(mcWorld);
        for (int i = 0; i < amount; i++) {
            // Reversed corners also work: with x1 > x2 the product is negative and x still lands
            // between the two.
            double x = x1 + rand.nextDouble() * (x2 - x1);
            double y = y1 + rand.nextDouble() * (y2 - y1);
            double z = z1 + rand.nextDouble() * (z2 - z1);
            spawnLocal(mcWorld, particle, x, y, z, 0.0D, 0.0D, 0.0D, 1);
        }
    }

    @ZenMethod
    public static void spawnLookParticleBox(IWorld world, IPlayer player, String name,
                                            double distance, double halfSize, int count) {
        Object mcWorld = unwrapWorld(world);
        Object mcPlayer = unwrapPlayer(player);
        Object particle = particle(name);
        if (mcWorld == null || mcPlayer == null || particle == null) return;

        // Example: eye (0,65,0), look (0,0,1) and distance 2 give center (0,65,2), and a halfSize
        // of 1 makes a 2-block cube around that point.
        double[] eye = eyePosition(mcPlayer);
        double[] look = lookVector(mcPlayer);
        double cx = eye[0] + look[0] * distance;
        double cy = eye[1] + look[1] * distance;
        double cz = eye[2] + look[2] * distance;
        // This re-enters through the public box method, so the world and the name are unwrapped
        // and resolved a second time.
        spawnParticleBox(world, name,
                cx - halfSize, cy - halfSize, cz - halfSize,
                cx + halfSize, cy + halfSize, cz + halfSize,
                count);
    }

    @ZenMethod
    public static void spawnErukaSoulParticles(IWorld world, IPlayer player) {
        // This is a fixed preset: 30 particles in a 2x2x2 box centred 2 blocks along the look
        // direction.
        spawnLookParticleBox(world, player, "CRIT_MAGIC", 2.0D, 1.0D, 30);
    }

    private static Object unwrapWorld(IWorld world) {
        return world == null ? null : CraftTweakerMC.getWorld(world);
    }

    private static Object unwrapPlayer(IPlayer player) {
        if (player == null) return null;
        try {
            // getPlayer is looked up on every call. If it cannot be found, the player unwraps to
            // null and the caller does nothing.
            Method getPlayer = CraftTweakerMC.class.getMethod("getPlayer", IPlayer.class);
            return getPlayer.invoke(null, player);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Object particle(String name) {
        if (name == null) return null;
        String wanted = normalizeParticleName(name);
        try {
            Class<?> particleClass = Class.forName("net.minecraft.util.EnumParticleTypes");
            for (Object candidate : particleClass.getEnumConstants()) {
                String candidateName = ((Enum<?>) candidate).name();
                // A constant matches either exactly or with underscores ignored, so "critmagic"
                // becomes CRITMAGIC and still matches CRIT_MAGIC. The first match in enum order
                // wins.
                if (candidateName.equals(wanted) || candidateName.replace("_", "").equals(wanted.replace("_", ""))) {
                    return candidate;
                }
            }
        } catch (ClassNotFoundException ignored) {
            return null;
        }
        return null;
    }

    private static String normalizeParticleName(String name) {
        String value = name.trim();
        int colon = value.indexOf(':');
        // Everything up to the first colon is dropped, so "minecraft:crit.magic" becomes
        // "crit.magic" and then CRIT_MAGIC.
        if (colon >= 0) value = value.substring(colon + 1);
        value = value.replace('.', '_').replace('-', '_').replace(' ', '_').toUpperCase(Locale.ROOT);
        // MAGICCRIT needs this explicit mapping because ignoring underscores does not reorder
        // words.
        if ("CRITMAGIC".equals(value) || "MAGICCRIT".equals(value)) return "CRIT_MAGIC";
        return value;
    }

    private static boolean spawnServer(Object world, Object particle,
                                       double x, double y, double z, int count,
                                       double speedX, double speedY, double speedZ,
                                       double speed) {
        // The first method with a matching name and 10 or 11 parameters that accepts these
        // arguments wins, and a type mismatch moves on to the next. getMethods returns methods in
        // no fixed order, so among several fitting overloads it is not fixed which one runs.
        for (Method method : world.getClass().getMethods()) {
            if (!"spawnParticle".equals(method.getName())
                    && !"func_180505_a".equals(method.getName())
                    && !"func_184161_a".equals(method.getName())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            try {
                method.setAccessible(true);
                if (params.length == 10) {
                    method.invoke(world, particle, x, y, z, count, speedX, speedY, speedZ, speed, new int[0]);
                    return true;
                }
                if (params.length == 11) {
                    // The 11-parameter form takes an extra boolean right after the particle, and
                    // false is passed for it.
                    method.invoke(world, particle, Boolean.FALSE, x, y, z, count, speedX, speedY, speedZ, speed, new int[0]);
                    return true;
                }
            } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                // Try the remaining overloads.
            }
        }
        // A false result tells callers to use spawnLocal instead.
        return false;
    }

    private static void spawnLocal(Object world, Object particle,
                                   double x, double y, double z,
                                   double speedX, double speedY, double speedZ, int count) {
        for (Method method : world.getClass().getMethods()) {
            // Only 8-parameter methods with one of these two names are tried.
            if ((!"spawnParticle".equals(method.getName()) && !"func_175688_a".equals(method.getName()))
                    || method.getParameterTypes().length != 8) {
                continue;
            }
            try {
                method.setAccessible(true);
                // The particle is spawned count times at the same spot. If an invoke fails partway
                // through, the next overload starts the count again from zero.
                for (int i = 0; i < count; i++) {
                    method.invoke(world, particle, x, y, z, speedX, speedY, speedZ, new int[0]);
                }
                return;
            } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                // Try the remaining overloads.
            }
        }
    }

    private static Random getRandom(Object world) {
        // The field "rand" is tried first and "field_73012_v" second.
        Object value = getField(world, "rand", "field_73012_v");
        return value instanceof Random ? (Random) value : new Random();
    }

    private static double[] eyePosition(Object player) {
        double x = getDoubleField(player, "posX", "field_70165_t");
        double y = getDoubleField(player, "posY", "field_70163_u")
                + callFloat(player, "getEyeHeight", "func_70047_e");
        double z = getDoubleField(player, "posZ", "field_70161_v");
        return new double[]{x, y, z};
    }

    private static double[] lookVector(Object player) {
        Object vec = call(player, "getLookVec", "func_70040_Z");
        // With no look vector the direction defaults to +Z, (0,0,1).
        if (vec == null) return new double[]{0.0D, 0.0D, 1.0D};
        double x = getDoubleField(vec, "x", "field_72450_a");
        double y = getDoubleField(vec, "y", "field_72448_b");
        double z = getDoubleField(vec, "z", "field_72449_c");
        return new double[]{x, y, z};
    }

    private static Object call(Object target, String... names) {
        // For each class from the target's own class upward, every name is tried and the first
        // that resolves is invoked. A call that throws inside invoke also counts as a miss and the
        // search continues. The method returns null if nothing succeeds.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (String name : names) {
                try {
                    Method method = type.getMethod(name);
                    method.setAccessible(true);
                    return method.invoke(target);
                } catch (ReflectiveOperationException ignored) {
                    // Try the next candidate, including the obfuscated runtime name.
                }
            }
        }
        return null;
    }

    private static float callFloat(Object target, String... names) {
        Object value = call(target, names);
        return value instanceof Number ? ((Number) value).floatValue() : 0.0f;
    }

    private static double getDoubleField(Object target, String... names) {
        Object value = getField(target, names);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0D;
    }

    private static Object getField(Object target, String... names) {
        if (target == null) return null;
        // The search order matches call, but over public fields. A null target returns null at
        // once.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (String name : names) {
                try {
                    Field field = type.getField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (ReflectiveOperationException ignored) {
                    // Try the next candidate, including the obfuscated runtime name.
                }
            }
        }
        return null;
    }
}
