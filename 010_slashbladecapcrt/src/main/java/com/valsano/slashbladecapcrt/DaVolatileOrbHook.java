/*
 * Keeps a per-entity decision on whether an orb should fail, and callers read it through
 * shouldFailOrb with their own fallback. A timed override stores an absolute deadline: world total
 * time at the moment it is set, plus the tick count. Forever overrides never consult the clock.
 * Expired entries are removed lazily by whichever query sees them first. Reflection reaches both
 * the world clock and the orb's summon method.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public final class DaVolatileOrbHook {
    /**
     * Weak keys let an entry vanish once its entity is otherwise unreachable. The synchronized
     * wrapper guards each single get, put and remove.
     */
    private static final Map<Entity, Decision> OVERRIDES =
        Collections.synchronizedMap(new WeakHashMap<Entity, Decision>());

    private DaVolatileOrbHook() {}

    /**
     * The boolean passed on is what shouldFailOrb returns while the override lasts: false here,
     * true for forceFail.
     */
    public static void forceCanSummon(Entity orb, long ticks) {
        setOverride(orb, false, ticks);
    }

    public static void forceFail(Entity orb, long ticks) {
        setOverride(orb, true, ticks);
    }

    public static void forceCanSummonForever(Entity orb) {
        setOverrideForever(orb, false);
    }

    public static void forceFailForever(Entity orb) {
        setOverrideForever(orb, true);
    }

    /**
     * The class name must match exactly, so a subclass is refused. Returns true when a no-arg
     * summonMiniBoss was invoked without a reflective error, including a void method whose result
     * is null.
     */
    public static boolean startSummon(Entity orb) {
        if (orb == null) {
            return false;
        }
        if (!"com.dungeon_additions.da.entity.flame_knight.EntityFlameOrb"
                .equals(orb.getClass().getName())) {
            return false;
        }
        return callNoArg(orb, "summonMiniBoss") != CALL_FAILED;
    }

    public static void clear(Entity orb) {
        if (orb != null) {
            OVERRIDES.remove(orb);
        }
    }

    public static boolean hasOverride(Entity orb) {
        if (orb == null) {
            return false;
        }
        Decision d = OVERRIDES.get(orb);
        if (d == null) {
            return false;
        }
        if (d.forever) {
            return true;
        }
        long now = worldTime(orb);
        // Set at world time 1000 for 100 ticks, the deadline is 1100. At 1099 one tick is left; at
        // 1100 the entry is removed and reported as absent.
        if (d.timeout - now <= 0) {
            OVERRIDES.remove(orb);
            return false;
        }
        return true;
    }

    public static long getRemainingTicks(Entity orb) {
        if (orb == null) {
            return 0;
        }
        Decision d = OVERRIDES.get(orb);
        if (d == null) {
            return 0;
        }
        if (d.forever) {
            // Forever overrides report Long.MAX_VALUE instead of a real count.
            return Long.MAX_VALUE;
        }
        long now = worldTime(orb);
        long left = d.timeout - now;
        if (left <= 0) {
            OVERRIDES.remove(orb);
            return 0;
        }
        return left;
    }

    /**
     * The fallback is returned for a null orb, no entry or an expired entry. Otherwise the stored
     * fail flag decides.
     */
    public static boolean shouldFailOrb(Entity orb, boolean fallback) {
        if (orb == null) {
            return fallback;
        }
        Decision d = OVERRIDES.get(orb);
        if (d == null) {
            return fallback;
        }
        if (d.forever) {
            return d.fail;
        }
        long now = worldTime(orb);
        if (d.timeout - now <= 0) {
            OVERRIDES.remove(orb);
            return fallback;
        }
        return d.fail;
    }

    private static void setOverride(Entity orb, boolean fail, long ticks) {
        if (orb == null) {
            return;
        }
        // Negative ticks clamp to 0, giving a deadline equal to now, which the next query already
        // treats as expired.
        long duration = ticks < 0 ? 0 : ticks;
        // With no world, worldTime yields 0 and the deadline is just the duration.
        long timeout = worldTime(orb) + duration;
        OVERRIDES.put(orb, new Decision(fail, timeout, false));
    }

    private static void setOverrideForever(Entity orb, boolean fail) {
        if (orb == null) {
            return;
        }
        // The timeout is never read for forever entries, because every query checks the forever
        // flag first.
        OVERRIDES.put(orb, new Decision(fail, Long.MAX_VALUE, true));
    }

    /**
     * A sentinel that no invoked method can return, so a failed lookup is distinguishable from a
     * null result.
     */
    private static final Object CALL_FAILED = new Object();

    /**
     * Walks from the runtime class up through its superclasses, trying each name as a declared
     * no-arg method at each level, so non-public methods are reachable too. The first invocation
     * without a reflective error wins. A method that throws arrives as InvocationTargetException
     * and is skipped like a missing one.
     */
    private static Object callNoArg(Object target, String... names) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (String name : names) {
                try {
                    Method m = c.getDeclaredMethod(name);
                    m.setAccessible(true);
                    return m.invoke(target);
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return CALL_FAILED;
    }

    private static long worldTime(Entity orb) {
        World world = orb.field_70170_p;
        if (world == null) {
            return 0;
        }
        // Both names are tried in order at each class level. A non-Long result, including the
        // failure sentinel, becomes 0.
        Object time = callNoArg(world, "getTotalWorldTime", "func_82737_E");
        return time instanceof Long ? ((Long) time).longValue() : 0;
    }

    /**
     * Immutable override record; timeout is an absolute world time, not a remaining count.
     */
    private static final class Decision {
        final boolean fail;
        final long timeout;
        final boolean forever;

        Decision(boolean fail, long timeout, boolean forever) {
            this.fail = fail;
            this.timeout = timeout;
            this.forever = forever;
        }
    }
}
