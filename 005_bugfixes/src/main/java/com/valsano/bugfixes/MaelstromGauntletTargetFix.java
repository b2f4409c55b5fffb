/*
 * Runs from a mixin hook on the abstract Maelstrom gauntlet entity, and acts only on the exact
 * final gauntlet class, matched by name. On each such tick it calls the entity's
 * setImmovable(false). Every CHECK_INTERVAL ticks it keeps a target that is still alive, or else
 * sets the nearest valid player within TARGET_RANGE as the attack target. Entity calls go through
 * reflection, trying each listed method name in turn, and any failure is swallowed so the tick
 * carries on.
 */
package com.valsano.bugfixes;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public final class MaelstromGauntletTargetFix {
    private static final String FINAL_GAUNTLET = "com.barribob.MaelstromMod.entity.entities.gauntlet.EntityMaelstromGauntlet";
    private static final int CHECK_INTERVAL = 10;
    private static final double TARGET_RANGE = 64.0;
    private static final double TARGET_RANGE_SQ = TARGET_RANGE * TARGET_RANGE;

    private MaelstromGauntletTargetFix() {
    }

    public static void tick(Entity gauntlet) {
        // The null checks come first because every later step reads field_70170_p.
        if (gauntlet == null || gauntlet.field_70170_p == null || gauntlet.field_70170_p.field_72995_K) {
            return;
        }

        // This is an exact class-name match, so subclasses and the other gauntlets that share the
        // abstract base are left alone.
        if (!FINAL_GAUNTLET.equals(gauntlet.getClass().getName())) {
            return;
        }

        // This runs before the interval check, so setImmovable(false) is applied on every tick,
        // not only on checked ticks.
        unlockGauntlet(gauntlet);

        // The search runs only when field_70173_aa is a multiple of 10. For example, 20 goes on
        // and 25 returns here.
        if (gauntlet.field_70173_aa % CHECK_INTERVAL != 0) {
            return;
        }

        Object currentTarget = callNoArg(gauntlet, "func_70638_az", "getAttackTarget");
        // A target that is still alive is kept, so an engaged player is not swapped for a nearer
        // one.
        if (currentTarget instanceof Entity && isAlive((Entity) currentTarget)) {
            return;
        }

        EntityPlayer player = findNearestPlayer(gauntlet);
        if (player != null) {
            // If no matching setter is found, the target stays unset until the next check.
            callOneArg(gauntlet, player, "func_70624_b", "setAttackTarget");
        }
    }

    private static void unlockGauntlet(Entity gauntlet) {
        callDeclaredBooleanArg(gauntlet, false, "setImmovable");
    }

    /**
     * Keeps the closest player that passes isValidPlayer, measured by squared distance. Starting
     * the best value at TARGET_RANGE_SQ (64 * 64 = 4096) also sets the range limit: a player 70
     * blocks away gives 4900 and is never chosen. Because the comparison is <=, the later player
     * in the list wins a tie.
     */
    private static EntityPlayer findNearestPlayer(Entity gauntlet) {
        List entities = gauntlet.field_70170_p.field_72996_f;
        if (entities == null || entities.isEmpty()) {
            return null;
        }

        EntityPlayer closest = null;
        double closestDistanceSq = TARGET_RANGE_SQ;

        for (Object object : entities) {
            if (!(object instanceof EntityPlayer)) {
                continue;
            }

            EntityPlayer player = (EntityPlayer) object;
            if (!isValidPlayer(player)) {
                continue;
            }

            double distanceSq = distanceSq(gauntlet, player);
            if (distanceSq <= closestDistanceSq) {
                closestDistanceSq = distanceSq;
                closest = player;
            }
        }

        return closest;
    }

    /**
     * If the mode methods cannot be called, the fallback of false counts the player as valid.
     */
    private static boolean isValidPlayer(EntityPlayer player) {
        return player != null
                && isAlive(player)
                && !callBoolean(player, false, "func_175149_v", "isSpectator")
                && !callBoolean(player, false, "func_184812_l_", "isCreative");
    }

    /**
     * An entity whose isDead field reads true is dead. Otherwise isEntityAlive decides, and if
     * that method is unreachable the fallback of true counts the entity as alive.
     */
    private static boolean isAlive(Entity entity) {
        if (entity == null) {
            return false;
        }

        Object dead = getField(entity, "field_70128_L", "isDead");
        if (dead instanceof Boolean && (Boolean) dead) {
            return false;
        }

        return callBoolean(entity, true, "func_70089_S", "isEntityAlive");
    }

    private static double distanceSq(Entity first, Entity second) {
        double dx = first.field_70165_t - second.field_70165_t;
        double dy = first.field_70163_u - second.field_70163_u;
        double dz = first.field_70161_v - second.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Returns the first successful result. A null return means no name worked, which callers
     * cannot tell apart from a method that really returned null.
     */
    private static Object callNoArg(Object target, String... names) {
        for (String name : names) {
            try {
                return target.getClass().getMethod(name).invoke(target);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * Unlike the other lookups, this walks up the superclass chain with getDeclaredMethod and
     * forces access, so non-public setters are found. It returns true on the first successful
     * call.
     */
    private static boolean callDeclaredBooleanArg(Object target, boolean value, String... names) {
        Class clazz = target.getClass();
        while (clazz != null) {
            for (String name : names) {
                try {
                    Method method = clazz.getDeclaredMethod(name, boolean.class);
                    method.setAccessible(true);
                    method.invoke(target, value);
                    return true;
                } catch (Throwable ignored) {
                }
            }

            clazz = clazz.getSuperclass();
        }

        return false;
    }

    /**
     * Matches on name and an assignable single parameter rather than an exact signature, so a
     * setter typed for a supertype of arg is found. arg must be non-null.
     */
    private static boolean callOneArg(Object target, Object arg, String... names) {
        for (String name : names) {
            for (Method method : target.getClass().getMethods()) {
                Class[] parameterTypes = method.getParameterTypes();
                if (!method.getName().equals(name)
                        || parameterTypes.length != 1
                        || !parameterTypes[0].isAssignableFrom(arg.getClass())) {
                    continue;
                }

                try {
                    method.invoke(target, arg);
                    return true;
                } catch (Throwable ignored) {
                }
            }
        }

        return false;
    }

    /**
     * A missing method and a non-Boolean result both give the fallback.
     */
    private static boolean callBoolean(Object target, boolean fallback, String... names) {
        Object result = callNoArg(target, names);
        return result instanceof Boolean ? (Boolean) result : fallback;
    }

    private static Object getField(Object target, String... names) {
        for (String name : names) {
            try {
                return target.getClass().getField(name).get(target);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }
}
