/*
 * Gates and limits an area-impact call made by one entity class, which is matched by its exact
 * runtime class name. Each actor's settings live in two places. A block flag and a damage cap sit
 * in the actor's entity data, and each is also looked up under a nested ForgeData compound. Exempt
 * players sit in a static weak map keyed by actor. handleVoidBlossomReflectImpact reads these
 * settings and wraps the per-target damage callback. It then forwards the call by reflection to
 * ModUtils.handleAreaImpact, whose Method handle is cached after the first lookup.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;

/**
 * VoidBlossom 反射伤害控制器。
 *
 * 包装 DA 的 `ModUtils.handleAreaImpact`，按 actor 上的标记：
 *   - block：整次 handleAreaImpact 不执行
 *   - 玩家豁免：对指定玩家的伤害值归零
 *   - cap：对每个目标的伤害值取 Math.min(原值, cap)
 */
public final class SlashBladeVoidBlossomReflect {
    /** actor 上的阻断标记 key */
    public static final String BLOCK_KEY = "SBCRT_BlockVoidBlossomReflect";
    /** actor 上的伤害上限 key（double） */
    public static final String CAP_KEY = "SBCRT_VoidBlossomReflectCap";

    /**
     * The class is compared by exact name, so subclasses of that entity do not match.
     */
    private static final String VOID_BLOSSOM_CLASS = "com.dungeon_additions.da.entity.blossom.EntityVoidBlossom";
    private static final String DA_MOD_UTILS = "com.dungeon_additions.da.util.ModUtils";

    private SlashBladeVoidBlossomReflect() {}

    public static void setBlocked(EntityLivingBase actor, boolean blocked) {
        if (actor == null) return;
        // This writes under BLOCK_KEY at the top level of the entity data. isBlocked reads that
        // level first and then the nested ForgeData compound.
        actor.getEntityData().func_74757_a(BLOCK_KEY, blocked);
    }

    public static boolean isBlocked(EntityLivingBase actor) {
        if (actor == null) return false;
        NBTTagCompound data = actor.getEntityData();
        // The top level is checked first and a positive result there returns at once. An absent or
        // disabled key falls through to ForgeData.
        if (hasEnabledKey(data, BLOCK_KEY)) return true;
        if (data.func_74764_b("ForgeData")) {
            NBTTagCompound forgeData = data.func_74775_l("ForgeData");
            return hasEnabledKey(forgeData, BLOCK_KEY);
        }
        return false;
    }

    /**
     * 对特定 player 设置豁免：actor → weak set of players。
     * 被 {@link #handleVoidBlossomReflectImpact} 的伤害包装消费，只把这些玩家的最终伤害归零。
     */
    private static final Map<EntityLivingBase, Set<EntityPlayer>>
            PLAYER_EXEMPTIONS = new WeakHashMap<>();

    public static void blockForPlayer(EntityLivingBase actor, EntityPlayer player) {
        if (actor == null || player == null) return;
        // The map and every inner set are reached only under this one lock, because WeakHashMap is
        // not synchronized.
        synchronized (PLAYER_EXEMPTIONS) {
            Set<EntityPlayer> set = PLAYER_EXEMPTIONS.get(actor);
            if (set == null) {
                // The inner set is weak-keyed too, so an exemption entry alone does not keep the
                // player referenced.
                set = Collections.newSetFromMap(
                        new WeakHashMap<EntityPlayer, Boolean>());
                PLAYER_EXEMPTIONS.put(actor, set);
            }
            set.add(player);
        }
    }

    public static void clearForPlayer(EntityLivingBase actor, EntityPlayer player) {
        if (actor == null || player == null) return;
        synchronized (PLAYER_EXEMPTIONS) {
            Set<EntityPlayer> set = PLAYER_EXEMPTIONS.get(actor);
            if (set == null) return;
            set.remove(player);
            // Removing the emptied set leaves no stale actor entries, so isBlockedForPlayer sees
            // null for that actor afterwards.
            if (set.isEmpty()) PLAYER_EXEMPTIONS.remove(actor);
        }
    }

    public static boolean isBlockedForPlayer(EntityLivingBase actor, EntityPlayer player) {
        if (actor == null || player == null) return false;
        synchronized (PLAYER_EXEMPTIONS) {
            Set<EntityPlayer> set = PLAYER_EXEMPTIONS.get(actor);
            return set != null && set.contains(player);
        }
    }

    public static void setDamageCap(EntityLivingBase actor, double cap) {
        if (actor == null) return;
        // Any negative value acts as no cap, because the wrapper only applies caps of 0 or more. A
        // cap of 0 therefore zeroes every target.
        actor.getEntityData().func_74780_a(CAP_KEY, cap);
    }

    public static double getDamageCap(EntityLivingBase actor) {
        if (actor == null) return -1.0D;
        NBTTagCompound data = actor.getEntityData();
        // The lookup order is the same as in isBlocked: the top-level key, then ForgeData, and
        // otherwise -1 as the unset marker.
        if (data.func_74764_b(CAP_KEY)) return data.func_74769_h(CAP_KEY);
        if (data.func_74764_b("ForgeData")) {
            NBTTagCompound forgeData = data.func_74775_l("ForgeData");
            if (forgeData.func_74764_b(CAP_KEY)) return forgeData.func_74769_h(CAP_KEY);
        }
        return -1.0D;
    }

    /**
     * `ModUtils.handleAreaImpact` 的替代入口。
     * 若 actor 是 EntityVoidBlossom：
     *   - 带阻断标记时整次不执行；
     *   - 否则用玩家豁免与伤害上限包装 getEntityDamageAmount 回调。
     * 其他情况原样转发给 DA。
     */
    public static void handleVoidBlossomReflectImpact(float input,
                                                      Function<Entity, Float> getEntityDamageAmount,
                                                      Entity actor,
                                                      Vec3d pos,
                                                      DamageSource source,
                                                      float radius,
                                                      int arenaSize,
                                                      boolean arrange) {
        // Any other actor skips both wrappers and is forwarded with the original callback.
        if (actor instanceof EntityLivingBase && isVoidBlossom(actor)) {
            EntityLivingBase living = (EntityLivingBase) actor;
            // A blocked actor makes no external call at all, which is more than dealing zero
            // damage.
            if (isBlocked(living)) return;

            if (getEntityDamageAmount != null) {
                final Function<Entity, Float> inner = getEntityDamageAmount;
                // The exemption set is queried on every callback call, so a change to it takes
                // effect mid-impact. An exempt player gets 0 without the original callback being
                // run.
                getEntityDamageAmount = (Entity target) -> {
                    if (target instanceof EntityPlayer
                            && isBlockedForPlayer(living, (EntityPlayer) target)) {
                        return 0.0f;
                    }
                    return inner.apply(target);
                };
            }

            // The cap is read once, before the forward, so changing it in NBT later does not
            // affect this impact.
            double cap = getDamageCap(living);
            if (cap >= 0.0 && getEntityDamageAmount != null) {
                final Function<Entity, Float> capped = getEntityDamageAmount;
                // This wraps the exemption wrapper, so exempt players still get 0. Example: with
                // cap 5.0, a raw amount of 12.0 yields 5.0, 3.0 stays 3.0, and null stays null.
                getEntityDamageAmount = (Entity target) -> {
                    Float amount = capped.apply(target);
                    return (amount == null) ? null : (amount <= (float) cap ? amount : (float) cap);
                };
            }
        }
        // A null callback is forwarded unwrapped.
        callDaHandleAreaImpact(input, getEntityDamageAmount, actor, pos, source, radius, arenaSize, arrange);
    }

    /**
     * The handle is stored after the first successful lookup and is volatile so that other threads
     * see it. Threads that race simply repeat the same lookup.
     */
    private static volatile Method handleAreaImpact;

    private static void callDaHandleAreaImpact(float input,
                                               Function<Entity, Float> getEntityDamageAmount,
                                               Entity actor,
                                               Vec3d pos,
                                               DamageSource source,
                                               float radius,
                                               int arenaSize,
                                               boolean arrange) {
        try {
            Method m = handleAreaImpact;
            if (m == null) {
                // Parameter types must match exactly, including the primitive float, int and
                // boolean. Otherwise getMethod throws NoSuchMethodException, which is rethrown
                // below.
                m = Class.forName(DA_MOD_UTILS).getMethod("handleAreaImpact", float.class, Function.class, Entity.class, Vec3d.class, DamageSource.class, float.class, int.class, boolean.class);
                handleAreaImpact = m;
            }
            // The receiver is null because the method is static. Exceptions thrown inside it
            // arrive as InvocationTargetException and are wrapped in the same RuntimeException.
            m.invoke(null, input, getEntityDamageAmount, actor, pos, source, radius, arenaSize, arrange);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("[slashblade-cap-crt] Failed to call DA ModUtils.handleAreaImpact", e);
        }
    }

    private static boolean isVoidBlossom(Entity entity) {
        return entity != null && VOID_BLOSSOM_CLASS.equals(entity.getClass().getName());
    }

    private static boolean hasEnabledKey(NBTTagCompound data, String key) {
        if (data == null || !data.func_74764_b(key)) return false;
        // If either accessor reports true or nonzero, the key counts as enabled. A key that is
        // present but reads false and zero counts as disabled.
        return data.func_74767_n(key) || data.func_74762_e(key) != 0;
    }
}
