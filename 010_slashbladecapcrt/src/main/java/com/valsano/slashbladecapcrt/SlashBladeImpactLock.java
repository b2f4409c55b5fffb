/*
 * Holds an impact lock per entity with no upper limit on its length, stored as an absolute world
 * tick in a weak, synchronized map. shouldBlockImpact reports whether the lock is still live;
 * reads delete expired entries, so an entity needs no explicit unlock once its time has passed.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;

public final class SlashBladeImpactLock {
    private static final Map<EntityLivingBase, Long> LOCKS = Collections.synchronizedMap(new WeakHashMap<EntityLivingBase, Long>());

    private SlashBladeImpactLock() {
    }

    public static void lock(EntityLivingBase entity, long ticks) {
        if (entity == null) {
            return;
        }

        // Only negative ticks are clamped. Unlike the freeze and shield locks, there is no upper
        // limit here; an expiry past the largest long stays at it.
        long remaining = ticks < 0L ? 0L : ticks;
        long now = worldTime(entity);
        // For example at tick 1000 a 60-tick request stores 1060; a request of Long.MAX_VALUE
        // would exceed the limit, so Long.MAX_VALUE itself is stored.
        LOCKS.put(entity, remaining > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + remaining);
    }

    public static void unlock(EntityLivingBase entity) {
        if (entity != null) {
            LOCKS.remove(entity);
        }
    }

    public static boolean isLocked(EntityLivingBase entity) {
        return getRemainingTicks(entity) > 0L;
    }

    public static long getRemainingTicks(EntityLivingBase entity) {
        if (entity == null) {
            return 0L;
        }

        Long expires = LOCKS.get(entity);
        if (expires == null) {
            return 0L;
        }

        // When world time falls back to 0, the remaining count equals the stored expiry.
        long remaining = expires - worldTime(entity);
        if (remaining <= 0L) {
            LOCKS.remove(entity);
            return 0L;
        }

        return remaining;
    }

    /**
     * Nothing beyond the live-lock check; any entity, of any class, can be locked.
     */
    public static boolean shouldBlockImpact(EntityLivingBase entity) {
        return isLocked(entity);
    }

    /**
     * Falls back to 0 when neither the world field nor the time method can be found or read.
     */
    private static long worldTime(EntityLivingBase entity) {
        Object world = getField(entity, "world", "field_70170_p", "worldObj");
        if (world == null) {
            return 0L;
        }

        Object time = callNoArg(world, "getTotalWorldTime", "func_82737_E");
        return time instanceof Long ? ((Long)time).longValue() : 0L;
    }

    /**
     * Same upward search as the other lock classes, returning the first declared field with any of
     * the names.
     */
    private static Object getField(Object target, String... names) {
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
}
