/*
 * Keeps a per-entity, time-limited lock that stops two specific mob classes, matched by exact
 * runtime class name, from raising their shield. lockDaShield stores an expiry in world ticks and
 * at once calls the mob's own setShielded(false) by reflection; shouldBlockSetShielded then
 * answers true for any request to set the shield on while that expiry lies ahead. Expiry is
 * checked lazily: reading the remaining ticks deletes entries whose time has passed. The methods
 * named for the ancient knight only forward to the general ones. World time, fields and methods
 * are reached by reflection, and a failed lookup yields 0, null or no action rather than an
 * exception.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;

public final class SlashBladeDaShieldLock {
    /**
     * Upper bound on a lock's length in ticks; longer requests are cut down to it by clampTicks.
     */
    private static final long LIMIT = 1200L;
    private static final String ROT_KNIGHT_CLASS = "com.dungeon_additions.da.entity.rot_knights.EntityRotKnight";
    private static final String IMPERIAL_SWORD_CLASS = "com.dungeon_additions.da.entity.sky_dungeon.EntityImperialSword";
    /**
     * Weak keys let an entry vanish once the entity is otherwise unreferenced; the synchronized
     * wrapper makes each single get, put and remove atomic, but not the read-then-remove sequences
     * below.
     */
    private static final Map<EntityLivingBase, Long> LOCKS = Collections.synchronizedMap(new WeakHashMap<EntityLivingBase, Long>());

    private SlashBladeDaShieldLock() {
    }

    public static void lockAncientKnightShield(EntityLivingBase entity, long ticks) {
        lockDaShield(entity, ticks);
    }

    public static void lockDaShield(EntityLivingBase entity, long ticks) {
        if (!isDaShieldEntity(entity)) {
            return;
        }

        // For example, at world tick 5000 a request for 3000 ticks stores 5000 + 1200 = 6200. A
        // second call replaces the stored expiry rather than adding to it.
        long expires = worldTime(entity) + clampTicks(ticks);
        LOCKS.put(entity, expires);
        // The shield is dropped now; the stored lock only affects later raises, through
        // shouldBlockSetShielded.
        setDaShielded(entity, false);
    }

    public static void unlockAncientKnightShield(EntityLivingBase entity) {
        unlockDaShield(entity);
    }

    public static void unlockDaShield(EntityLivingBase entity) {
        if (entity != null) {
            // Only the lock entry is removed; the shield stays in whatever state it is in until
            // something sets it again.
            LOCKS.remove(entity);
        }
    }

    public static boolean isAncientKnightShieldLocked(EntityLivingBase entity) {
        return isDaShieldLocked(entity);
    }

    public static boolean isDaShieldLocked(EntityLivingBase entity) {
        return getRemainingDaShieldLockTicks(entity) > 0L;
    }

    public static long getRemainingAncientKnightShieldLockTicks(EntityLivingBase entity) {
        return getRemainingDaShieldLockTicks(entity);
    }

    public static long getRemainingDaShieldLockTicks(EntityLivingBase entity) {
        if (entity == null) {
            return 0L;
        }

        Long expires = LOCKS.get(entity);
        if (expires == null) {
            return 0L;
        }

        // With expiry 6200, tick 6000 gives 200 remaining; at tick 6200 or later the result is
        // zero or less, so the entry is deleted and 0 returned.
        long remaining = expires - worldTime(entity);
        if (remaining <= 0L) {
            LOCKS.remove(entity);
            return 0L;
        }

        return remaining;
    }

    /**
     * Lowering the shield is never blocked; true comes back only for a raise on one of the two
     * classes while a live lock exists.
     */
    public static boolean shouldBlockSetShielded(EntityLivingBase entity, boolean shielded) {
        if (!shielded || !isDaShieldEntity(entity)) {
            return false;
        }

        return isDaShieldLocked(entity);
    }

    public static boolean isAncientKnight(EntityLivingBase entity) {
        // Exact name comparison, so subclasses of the mob class do not count.
        return entity != null && ROT_KNIGHT_CLASS.equals(entity.getClass().getName());
    }

    public static boolean isImperialSword(EntityLivingBase entity) {
        return entity != null && IMPERIAL_SWORD_CLASS.equals(entity.getClass().getName());
    }

    public static boolean isDaShieldEntity(EntityLivingBase entity) {
        return isAncientKnight(entity) || isImperialSword(entity);
    }

    public static boolean isAncientKnightShielded(EntityLivingBase entity) {
        return isDaShielded(entity);
    }

    public static boolean isDaShielded(EntityLivingBase entity) {
        if (!isDaShieldEntity(entity)) {
            return false;
        }

        Object value = callNoArg(entity, "isShielded");
        // Anything but a Boolean true, including null from a failed reflective call, is treated as
        // unshielded.
        return value instanceof Boolean && ((Boolean)value).booleanValue();
    }

    public static void setAncientKnightShielded(EntityLivingBase entity, boolean shielded) {
        setDaShielded(entity, shielded);
    }

    public static void setDaShielded(EntityLivingBase entity, boolean shielded) {
        if (!isDaShieldEntity(entity)) {
            return;
        }

        callBoolean(entity, "setShielded", shielded);
    }

    /**
     * A negative request becomes 0, giving an expiry equal to the current tick, which reads as
     * already unlocked.
     */
    private static long clampTicks(long ticks) {
        if (ticks < 0L) {
            return 0L;
        }

        return ticks > LIMIT ? LIMIT : ticks;
    }

    private static long worldTime(EntityLivingBase entity) {
        // Names are tried in order at each class level; if none is found, time counts as 0.
        Object world = getField(entity, "world", "field_70170_p", "worldObj");
        if (world == null) {
            return 0L;
        }

        Object time = callNoArg(world, "getTotalWorldTime", "func_82737_E");
        return time instanceof Long ? ((Long)time).longValue() : 0L;
    }

    /**
     * Walks from the runtime class up through each superclass, trying every name at each level;
     * the first declared field found, private or not, is read and returned.
     */
    private static Object getField(Object target, String... names) {
        if (target == null) {
            return null;
        }

        Class<?> current = target.getClass();
        while (current != null) {
            for (String name : names) {
                try {
                    Field field = current.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (ReflectiveOperationException ignored) {
                }
            }

            current = current.getSuperclass();
        }

        return null;
    }

    private static Object callNoArg(Object target, String... names) {
        if (target == null) {
            return null;
        }

        Class<?> current = target.getClass();
        while (current != null) {
            for (String name : names) {
                try {
                    Method method = current.getDeclaredMethod(name);
                    method.setAccessible(true);
                    return method.invoke(target);
                } catch (ReflectiveOperationException ignored) {
                }
            }

            current = current.getSuperclass();
        }

        return null;
    }

    /**
     * Needs a one-parameter method taking primitive boolean. If the call itself throws, that
     * exception is swallowed as well and the search moves on to the superclass.
     */
    private static void callBoolean(Object target, String methodName, boolean value) {
        if (target == null) {
            return;
        }

        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(methodName, boolean.class);
                method.setAccessible(true);
                method.invoke(target, value);
                return;
            } catch (ReflectiveOperationException ignored) {
            }

            current = current.getSuperclass();
        }
    }
}
