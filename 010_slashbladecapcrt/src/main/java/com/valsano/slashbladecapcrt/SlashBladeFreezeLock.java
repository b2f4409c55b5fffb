/*
 * Holds a freeze lock per entity for up to 200 ticks, mirrored into the mob effect capability of
 * the blade mod. lock stores an expiry in world ticks and writes it as the capability's freeze
 * timeout; shouldBlockSetFreeze answers true while that expiry lies ahead and writes the stored
 * expiry back each time, so the timeout stays on the lock's value. Expired entries are deleted
 * when read, and world time comes from reflection, counting as 0 when it cannot be read.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import mods.flammpfeil.slashblade.capability.MobEffect.CapabilityMobEffectHandler;
import mods.flammpfeil.slashblade.capability.MobEffect.IMobEffectHandler;

import net.minecraft.entity.EntityLivingBase;

public final class SlashBladeFreezeLock {
    /**
     * Freeze locks are capped at 200 ticks, so a request for 500 at tick 1000 expires at 1200.
     */
    private static final long LIMIT = 200L;
    private static final Map<EntityLivingBase, Long> LOCKS = Collections.synchronizedMap(new WeakHashMap<EntityLivingBase, Long>());

    private SlashBladeFreezeLock() {
    }

    public static void lock(EntityLivingBase entity, long ticks) {
        if (entity == null) {
            return;
        }

        // A repeat call replaces the earlier expiry, so a shorter request can shorten an active
        // lock.
        long expires = worldTime(entity) + clampTicks(ticks);
        LOCKS.put(entity, expires);
        // The capability gets the absolute expiry tick, not the duration.
        setFreezeTimeout(entity, expires);
    }

    /**
     * Removes only the map entry; a timeout already written to the capability is left as is.
     */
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

        long remaining = expires - worldTime(entity);
        if (remaining <= 0L) {
            LOCKS.remove(entity);
            return 0L;
        }

        return remaining;
    }

    /**
     * Repeats the remaining-ticks check inline so the capability can be refreshed only in the live
     * case.
     */
    public static boolean shouldBlockSetFreeze(EntityLivingBase entity) {
        if (entity == null) {
            return false;
        }

        Long expires = LOCKS.get(entity);
        if (expires == null) {
            return false;
        }

        long remaining = expires - worldTime(entity);
        if (remaining <= 0L) {
            LOCKS.remove(entity);
            return false;
        }

        // Writes the lock's expiry again, so the capability's timeout is put back on the lock's
        // expiry tick.
        setFreezeTimeout(entity, expires);
        return true;
    }

    private static long clampTicks(long ticks) {
        if (ticks < 0L) {
            return 0L;
        }

        return ticks > LIMIT ? LIMIT : ticks;
    }

    private static void setFreezeTimeout(EntityLivingBase entity, long expires) {
        IMobEffectHandler handler = getCapability(entity);
        if (handler != null) {
            handler.setFreezeTimeOut(expires);
        }
    }

    private static IMobEffectHandler getCapability(EntityLivingBase entity) {
        // Takes the first public getCapability with two parameters and calls it with the mob
        // effect capability and a null side; a failing call returns null without trying other
        // overloads.
        for (Method method : entity.getClass().getMethods()) {
            if (!"getCapability".equals(method.getName()) || method.getParameterTypes().length != 2) {
                continue;
            }

            try {
                Object value = method.invoke(entity, CapabilityMobEffectHandler.MOB_EFFECT, null);
                // A result of any other type counts as no capability, so nothing is written.
                return value instanceof IMobEffectHandler ? (IMobEffectHandler)value : null;
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }

        return null;
    }

    /**
     * Tries the field names at each class level, then the time method names; non-Long results give
     * 0.
     */
    private static long worldTime(EntityLivingBase entity) {
        Object world = getField(entity, "world", "field_70170_p", "worldObj");
        if (world == null) {
            return 0L;
        }

        Object time = callNoArg(world, "getTotalWorldTime", "func_82737_E");
        return time instanceof Long ? ((Long)time).longValue() : 0L;
    }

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
