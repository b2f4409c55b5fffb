/*
 * Lets CraftTweaker ZenScript scripts, under the name mods.slashblade.MobEffect, read and change
 * SlashBlade stun and freeze state on living entities, check item stages on stacks and on blade
 * stands, and reach a set of helper classes for locks, shields, orbs, souls, bloodmoon and wither
 * skulls. Most script-facing methods first turn the CraftTweaker wrapper into its Minecraft object
 * and return a neutral value (false, 0, -1 or "") when that fails. Stun and freeze reads compare
 * the stored timeout in the mob-effect capability with the world's total time, which is fetched by
 * reflection. The reflection helpers walk the class hierarchy and try several candidate member
 * names, so one build works under either naming scheme. The class holds no mutable state; state
 * lives in the capability or in the delegated classes.
 */
package com.valsano.slashbladecapcrt;

import crafttweaker.annotations.ZenRegister;
import crafttweaker.api.entity.IEntity;
import crafttweaker.api.entity.IEntityLivingBase;
import crafttweaker.api.event.PlayerAnvilUpdateEvent;
import crafttweaker.api.item.IItemStack;
import crafttweaker.api.minecraft.CraftTweakerMC;
import crafttweaker.api.player.IPlayer;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.capability.MobEffect.CapabilityMobEffectHandler;
import mods.flammpfeil.slashblade.capability.MobEffect.IMobEffectHandler;

import net.darkhax.gamestages.GameStageHelper;
import net.darkhax.itemstages.ItemStages;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.capabilities.Capability;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

@ZenRegister
@ZenClass("mods.slashblade.MobEffect")
public final class SlashBladeMobEffectCrT {
    // Maximum remaining ticks for a stun/freeze timeout to count as active.
    private static final long STUN_FREEZE_LIMIT_TICKS = 200L;

    /**
     * Only static members, so instances are never created.
     */
    private SlashBladeMobEffectCrT() {
    }

    /**
     * A null wrapper maps to null, so callers need only one null check on the converted entity.
     */
    private static EntityLivingBase toVanilla(IEntityLivingBase entity) {
        return entity == null ? null : CraftTweakerMC.getEntityLivingBase(entity);
    }

    private static EntityPlayer toVanilla(IPlayer player) {
        return player == null ? null : CraftTweakerMC.getPlayer(player);
    }

    /**
     * Returns null when the target is null or the entity does not expose the SlashBlade mob-effect
     * capability; callers treat null as "no capability" and fall back to -1, 0 or false.
     */
    private static IMobEffectHandler getHandler(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla == null) {
            return null;
        }

        return getCapability(vanilla, CapabilityMobEffectHandler.MOB_EFFECT);
    }

    /**
     * Reads the entity's world field by any of three candidate names, then calls the total-time
     * method on it. Any missing step yields 0 rather than an exception.
     */
    private static long getWorldTime(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla == null) {
            return 0L;
        }

        Object world = getField(vanilla, "world", "field_70170_p", "worldObj");
        if (world == null) {
            return 0L;
        }

        Object value = callNoArg(world, "getTotalWorldTime", "func_82737_E");
        // Reflective invoke boxes a primitive long return as Long, so this check matches the
        // expected case; any other result falls back to 0.
        return value instanceof Long ? (Long) value : 0L;
    }

    /**
     * Scans the entity's public methods and invokes only the first one named getCapability that
     * takes two parameters, passing null as the second argument. The loop returns on that first
     * match whether or not the call succeeds, so later overloads are never tried.
     */
    private static IMobEffectHandler getCapability(EntityLivingBase entity, Capability<IMobEffectHandler> capability) {
        for (Method method : entity.getClass().getMethods()) {
            if (!"getCapability".equals(method.getName()) || method.getParameterTypes().length != 2) {
                continue;
            }

            try {
                Object result = method.invoke(entity, capability, null);
                // A result of another type, or null when the capability is absent, both come back
                // as null.
                return result instanceof IMobEffectHandler ? (IMobEffectHandler) result : null;
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }

        return null;
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Serialises the stand entity into a fresh compound and rebuilds an ItemStack from its "Blade"
     * sub-tag. Returns null when the entity is missing, serialisation finds no method, or the
     * "Blade" key is absent.
     */
    private static net.minecraft.item.ItemStack bladeStackFromStand(IEntity standEntity) {
        net.minecraft.entity.Entity vanilla = standEntity == null ? null : CraftTweakerMC.getEntity(standEntity);
        if (vanilla == null) {
            return null;
        }

        NBTTagCompound root = new NBTTagCompound();
        if (!writeEntityToNbt(vanilla, root) || !root.func_74764_b("Blade")) {
            return null;
        }

        return new net.minecraft.item.ItemStack(root.func_74775_l("Blade"));
    }

    /**
     * Walks from the runtime class up to Object and, at each level, tries three candidate names
     * for a declared method taking one compound. Subclass levels are checked first, so an override
     * in the entity's own class wins. The first method found decides the result: a Boolean return
     * is used as is, and any other return, including void, counts as success. False only when no
     * level declares any of the names.
     */
    private static boolean writeEntityToNbt(net.minecraft.entity.Entity entity, NBTTagCompound tag) {
        for (Class<?> current = entity.getClass(); current != null; current = current.getSuperclass()) {
            for (String methodName : new String[]{"writeToNBT", "func_189511_e", "func_70039_c"}) {
                try {
                    Method method = current.getDeclaredMethod(methodName, NBTTagCompound.class);
                    method.setAccessible(true);
                    Object result = method.invoke(entity, tag);
                    return !(result instanceof Boolean) || (Boolean) result;
                } catch (ReflectiveOperationException ignored) {
                    // Try the next known Forge/SRG name.
                }
            }
        }

        return false;
    }

    /**
     * True only when a player is present, the stage is non-empty and the player lacks it. An empty
     * stage means unrestricted, and a null player is never reported as locked.
     */
    private static boolean lacksStageIfRestricted(EntityPlayer player, String requiredStage) {
        return player != null && requiredStage != null && !requiredStage.isEmpty() && !GameStageHelper.hasStage(player, requiredStage);
    }

    /**
     * Subclass-first search over declared fields, made accessible so private fields can be read.
     * Returns the first match's value, which may itself be null, or null when no name matches at
     * any level.
     */
    private static Object getField(Object object, String... names) {
        for (Class<?> current = object.getClass(); current != null; current = current.getSuperclass()) {
            for (String name : names) {
                try {
                    Field field = current.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(object);
                } catch (ReflectiveOperationException ignored) {
                    // Try the next candidate name.
                }
            }
        }

        return null;
    }

    /**
     * Same subclass-first search for a declared no-argument method. Returns its boxed result, or
     * null when nothing matches or the method is void.
     */
    private static Object callNoArg(Object object, String... names) {
        for (Class<?> current = object.getClass(); current != null; current = current.getSuperclass()) {
            for (String name : names) {
                try {
                    Method method = current.getDeclaredMethod(name);
                    method.setAccessible(true);
                    return method.invoke(object);
                } catch (ReflectiveOperationException ignored) {
                    // Try the next candidate name.
                }
            }
        }

        return null;
    }

    private static boolean invokeOneArg(Object object, Object value, String... names) {
        if (object == null || value == null) {
            return false;
        }

        for (Class<?> current = object.getClass(); current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getParameterTypes().length != 1) {
                    continue;
                }

                boolean nameMatches = false;
                for (String name : names) {
                    if (name.equals(method.getName())) {
                        nameMatches = true;
                        break;
                    }
                }

                if (!nameMatches || !method.getParameterTypes()[0].isInstance(value)) {
                    continue;
                }

                try {
                    method.setAccessible(true);
                    method.invoke(object, value);
                    return true;
                } catch (ReflectiveOperationException ignored) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Looks the method up by exact name and BlockPos return type through the public lookup instead
     * of iterating declared methods, so only a public method is found. BlockPos is loaded by name,
     * and any Throwable, including a missing class or method, yields null.
     */
    private static Object getEntityPositionNoMethodScan(EntityLivingBase entity) {
        try {
            Class<?> blockPosClass = Class.forName("net.minecraft.util.math.BlockPos");
            return MethodHandles.publicLookup()
                    .findVirtual(net.minecraft.entity.Entity.class, "func_180425_c", MethodType.methodType(blockPosClass))
                    .invoke(entity);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Finds a public void method on the runtime class whose single parameter type equals the
     * value's runtime class exactly, since findVirtual does not widen to supertypes. Null inputs,
     * a failed lookup or an exception thrown by the invoked method all return false.
     */
    private static boolean invokeVoidOneArgNoMethodScan(Object object, Object value, String methodName) {
        if (object == null || value == null) {
            return false;
        }

        try {
            MethodHandles.publicLookup()
                    .findVirtual(object.getClass(), methodName, MethodType.methodType(void.class, value.getClass()))
                    .invoke(object, value);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @ZenMethod
    public static boolean hasMobEffectCap(IEntityLivingBase target) {
        return getHandler(target) != null;
    }

    @ZenMethod
    public static String getItemStage(IItemStack stack) {
        net.minecraft.item.ItemStack vanilla = stack == null ? null : CraftTweakerMC.getItemStack(stack);
        if (vanilla == null || vanilla.func_190926_b()) {
            return "";
        }

        // A null stage is mapped to "" so scripts always receive a string, and "" is what
        // lacksStageIfRestricted treats as unrestricted.
        return emptyIfNull(ItemStages.getStage(vanilla));
    }

    @ZenMethod
    public static boolean isItemStageLocked(IPlayer player, IItemStack stack) {
        // Locked only when the item carries a stage the player lacks; an unstaged item or a null
        // player gives false.
        return lacksStageIfRestricted(toVanilla(player), getItemStage(stack));
    }

    @ZenMethod
    public static String getBladeStandItemStage(IEntity bladeStand) {
        // The blade is read from the stand's saved data, so a stand whose data has no "Blade"
        // entry reports "".
        net.minecraft.item.ItemStack vanilla = bladeStackFromStand(bladeStand);
        if (vanilla == null || vanilla.func_190926_b()) {
            return "";
        }

        return emptyIfNull(ItemStages.getStage(vanilla));
    }

    @ZenMethod
    public static boolean isBladeStandItemStageLocked(IPlayer player, IEntity bladeStand) {
        return lacksStageIfRestricted(toVanilla(player), getBladeStandItemStage(bladeStand));
    }

    @ZenMethod
    public static long getStunTimeout(IEntityLivingBase target) {
        IMobEffectHandler handler = getHandler(target);
        // -1 stands for "no capability", but clearStun also stores -1, so scripts cannot tell
        // those two cases apart from this value alone.
        return handler == null ? -1L : handler.getStunTimeOut();
    }

    @ZenMethod
    public static void setStunTimeout(IEntityLivingBase target, long livingTime) {
        IMobEffectHandler handler = getHandler(target);
        if (handler != null) {
            // Without the capability this is a silent no-op. The stored value is an absolute world
            // tick, because getRemainingStunTicks subtracts the current world time from it.
            handler.setStunTimeOut(livingTime);
        }
    }

    @ZenMethod
    public static void clearStun(IEntityLivingBase target) {
        // The -1 written here makes getRemainingStunTicks return 0 through its non-positive check.
        setStunTimeout(target, -1L);
    }

    @ZenMethod
    public static boolean isStunned(IEntityLivingBase target) {
        IMobEffectHandler handler = getHandler(target);
        // The handler decides using the current world time and the 200-tick window; with no
        // capability the result is false.
        return handler != null && handler.isStun(getWorldTime(target), STUN_FREEZE_LIMIT_TICKS);
    }

    @ZenMethod
    public static long getRemainingStunTicks(IEntityLivingBase target) {
        long timeout = getStunTimeout(target);
        // Covers both -1 (cleared or no capability) and 0 before any subtraction.
        if (timeout <= 0L) {
            return 0L;
        }

        // Worked example at world time 1000: a timeout of 1100 gives 100, 990 gives -10 and so 0,
        // and 1300 gives 300, which exceeds the window and so 0.
        long remaining = timeout - getWorldTime(target);
        return remaining <= 0L || remaining > STUN_FREEZE_LIMIT_TICKS ? 0L : remaining;
    }

    @ZenMethod
    public static void applyStun(IEntityLivingBase target, long durationTicks) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            // Applies the stun through StunManager with a duration, instead of writing an absolute
            // timeout as setStunTimeout does.
            StunManager.setStun(vanilla, durationTicks);
        }
    }

    @ZenMethod
    public static long getFreezeTimeout(IEntityLivingBase target) {
        IMobEffectHandler handler = getHandler(target);
        // Mirrors getStunTimeout: -1 for a missing capability or a cleared freeze.
        return handler == null ? -1L : handler.getFreezeTimeOut();
    }

    @ZenMethod
    public static void setFreezeTimeout(IEntityLivingBase target, long livingTime) {
        IMobEffectHandler handler = getHandler(target);
        if (handler != null) {
            handler.setFreezeTimeOut(livingTime);
        }
    }

    @ZenMethod
    public static void clearFreeze(IEntityLivingBase target) {
        // The -1 written here is read as "not frozen" by getRemainingFreezeTicks.
        setFreezeTimeout(target, -1L);
    }

    @ZenMethod
    public static void lockFreeze(IEntityLivingBase target, long durationTicks) {
        // The lock methods that follow convert the target and delegate, doing nothing when
        // conversion yields null; their query counterparts return false or 0 in that case.
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeFreezeLock.lock(vanilla, durationTicks);
        }
    }

    @ZenMethod
    public static void lockImpact(IEntityLivingBase target, long durationTicks) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeImpactLock.lock(vanilla, durationTicks);
        }
    }

    @ZenMethod
    public static void unlockImpact(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeImpactLock.unlock(vanilla);
        }
    }

    @ZenMethod
    public static boolean isImpactLocked(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla != null && SlashBladeImpactLock.isLocked(vanilla);
    }

    @ZenMethod
    public static long getRemainingImpactLockTicks(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla == null ? 0L : SlashBladeImpactLock.getRemainingTicks(vanilla);
    }

    @ZenMethod
    public static void setNoDAResummonBlock(IEntityLivingBase target, boolean blocked) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaBossResummon.setBlocked(vanilla, blocked);
        }
    }

    @ZenMethod
    public static boolean hasNoDAResummonBlock(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla != null && SlashBladeDaBossResummon.isBlocked(vanilla);
    }

    @ZenMethod
    public static void setVoidBlossomReflectBlocked(IEntityLivingBase source, boolean blocked) {
        EntityLivingBase vanilla = toVanilla(source);
        if (vanilla != null) {
            SlashBladeVoidBlossomReflect.setBlocked(vanilla, blocked);
        }
    }

    @ZenMethod
    public static boolean isVoidBlossomReflectBlocked(IEntityLivingBase source) {
        EntityLivingBase vanilla = toVanilla(source);
        return vanilla != null && SlashBladeVoidBlossomReflect.isBlocked(vanilla);
    }

    @ZenMethod
    public static void setVoidBlossomReflectDamageCap(IEntityLivingBase source, double cap) {
        EntityLivingBase vanilla = toVanilla(source);
        if (vanilla != null) {
            SlashBladeVoidBlossomReflect.setDamageCap(vanilla, cap);
        }
    }

    @ZenMethod
    public static double getVoidBlossomReflectDamageCap(IEntityLivingBase source) {
        EntityLivingBase vanilla = toVanilla(source);
        // -1.0 is returned only for a null or unconvertible source; otherwise the value comes
        // straight from SlashBladeVoidBlossomReflect.
        return vanilla == null ? -1.0D : SlashBladeVoidBlossomReflect.getDamageCap(vanilla);
    }

    /**
     * Player-specific variant: applies the reflect block only for {@code blockingPlayer}.
     */
    @ZenMethod
    public static void blockVoidBlossomReflectForPlayer(IEntityLivingBase source, IPlayer blockingPlayer) {
        EntityLivingBase vanilla = toVanilla(source);
        EntityPlayer player = toVanilla(blockingPlayer);
        // Both the source and the player must convert, otherwise nothing is recorded.
        if (vanilla != null && player != null) {
            SlashBladeVoidBlossomReflect.blockForPlayer(vanilla, player);
        }
    }

    @ZenMethod
    public static void clearVoidBlossomReflectForPlayer(IEntityLivingBase source, IPlayer blockingPlayer) {
        EntityLivingBase vanilla = toVanilla(source);
        EntityPlayer player = toVanilla(blockingPlayer);
        if (vanilla != null && player != null) {
            SlashBladeVoidBlossomReflect.clearForPlayer(vanilla, player);
        }
    }

    @ZenMethod
    public static boolean isVoidBlossomReflectBlockedForPlayer(IEntityLivingBase source, IPlayer blockingPlayer) {
        EntityLivingBase vanilla = toVanilla(source);
        EntityPlayer player = toVanilla(blockingPlayer);
        // False when either side is missing, before SlashBladeVoidBlossomReflect is consulted.
        return vanilla != null && player != null && SlashBladeVoidBlossomReflect.isBlockedForPlayer(vanilla, player);
    }

    /**
     * Removes a freeze lock created by lockFreeze.
     */
    @ZenMethod
    public static void unlockFreeze(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeFreezeLock.unlock(vanilla);
        }
    }

    @ZenMethod
    public static boolean isFreezeLocked(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla != null && SlashBladeFreezeLock.isLocked(vanilla);
    }

    @ZenMethod
    public static long getRemainingFreezeLockTicks(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla == null ? 0L : SlashBladeFreezeLock.getRemainingTicks(vanilla);
    }

    @ZenMethod
    public static void lockAncientKnightShield(IEntityLivingBase target, long durationTicks) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaShieldLock.lockAncientKnightShield(vanilla, durationTicks);
        }
    }

    @ZenMethod
    public static void lockDaShield(IEntityLivingBase target, long durationTicks) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaShieldLock.lockDaShield(vanilla, durationTicks);
        }
    }

    @ZenMethod
    public static void unlockAncientKnightShield(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaShieldLock.unlockAncientKnightShield(vanilla);
        }
    }

    @ZenMethod
    public static void unlockDaShield(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaShieldLock.unlockDaShield(vanilla);
        }
    }

    @ZenMethod
    public static boolean isAncientKnightShieldLocked(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla != null && SlashBladeDaShieldLock.isAncientKnightShieldLocked(vanilla);
    }

    @ZenMethod
    public static boolean isDaShieldLocked(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla != null && SlashBladeDaShieldLock.isDaShieldLocked(vanilla);
    }

    @ZenMethod
    public static long getRemainingAncientKnightShieldLockTicks(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla == null ? 0L : SlashBladeDaShieldLock.getRemainingAncientKnightShieldLockTicks(vanilla);
    }

    @ZenMethod
    public static long getRemainingDaShieldLockTicks(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        return vanilla == null ? 0L : SlashBladeDaShieldLock.getRemainingDaShieldLockTicks(vanilla);
    }

    @ZenMethod
    public static boolean isAncientKnight(IEntityLivingBase target) {
        // Unlike the lock methods, the converted entity is passed even when null, so null handling
        // here is left to SlashBladeDaShieldLock; the same holds for the type and shielded queries
        // below.
        return SlashBladeDaShieldLock.isAncientKnight(toVanilla(target));
    }

    @ZenMethod
    public static boolean isImperialSword(IEntityLivingBase target) {
        return SlashBladeDaShieldLock.isImperialSword(toVanilla(target));
    }

    @ZenMethod
    public static boolean isDaShieldEntity(IEntityLivingBase target) {
        return SlashBladeDaShieldLock.isDaShieldEntity(toVanilla(target));
    }

    @ZenMethod
    public static void setAncientKnightShielded(IEntityLivingBase target, boolean shielded) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaShieldLock.setAncientKnightShielded(vanilla, shielded);
        }
    }

    @ZenMethod
    public static void setDaShielded(IEntityLivingBase target, boolean shielded) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            SlashBladeDaShieldLock.setDaShielded(vanilla, shielded);
        }
    }

    @ZenMethod
    public static boolean isAncientKnightShielded(IEntityLivingBase target) {
        return SlashBladeDaShieldLock.isAncientKnightShielded(toVanilla(target));
    }

    @ZenMethod
    public static boolean isDaShielded(IEntityLivingBase target) {
        return SlashBladeDaShieldLock.isDaShielded(toVanilla(target));
    }

    @ZenMethod
    public static boolean isFrozen(IEntityLivingBase target) {
        IMobEffectHandler handler = getHandler(target);
        // Same check as isStunned, but against the handler's freeze state.
        return handler != null && handler.isFreeze(getWorldTime(target), STUN_FREEZE_LIMIT_TICKS);
    }

    @ZenMethod
    public static long getRemainingFreezeTicks(IEntityLivingBase target) {
        // Same arithmetic as getRemainingStunTicks: a non-positive timeout, an already-past
        // timeout or more than 200 ticks remaining all give 0.
        long timeout = getFreezeTimeout(target);
        if (timeout <= 0L) {
            return 0L;
        }

        long remaining = timeout - getWorldTime(target);
        return remaining <= 0L || remaining > STUN_FREEZE_LIMIT_TICKS ? 0L : remaining;
    }

    @ZenMethod
    public static void applyFreeze(IEntityLivingBase target, long durationTicks) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            // Duration-based, through StunManager, unlike the absolute value taken by
            // setFreezeTimeout.
            StunManager.setFreeze(vanilla, durationTicks);
        }
    }

    @ZenMethod
    public static void clearAll(IEntityLivingBase target) {
        EntityLivingBase vanilla = toVanilla(target);
        if (vanilla != null) {
            // Only StunManager.removeStun is called; the freeze, impact, shield and reflect locks
            // set elsewhere in this class are left as they are.
            StunManager.removeStun(vanilla);
        }
    }

    @ZenMethod
    public static void overrideSlashBladeAnvil(PlayerAnvilUpdateEvent event) {
        // The anvil methods pass the event straight through, so they only take effect while the
        // script handles that anvil update.
        SlashBladeAnvilOverride.mark(event);
    }

    @ZenMethod
    public static void setSlashBladeAnvilOutput(PlayerAnvilUpdateEvent event, IItemStack output) {
        SlashBladeAnvilOverride.setOutput(event, output);
    }

    @ZenMethod
    public static void setSlashBladeAnvilRepairCounter(PlayerAnvilUpdateEvent event, int repairCounter) {
        SlashBladeAnvilOverride.setRepairCounter(event, repairCounter);
    }

    @ZenMethod
    public static boolean startVolatileOrbSummon(IEntity orb) {
        // The orb is converted without a null check, so the volatile-orb methods pass whatever the
        // conversion yields on to DaVolatileOrbHook.
        return DaVolatileOrbHook.startSummon(CraftTweakerMC.getEntity(orb));
    }

    @ZenMethod
    public static void ignoreVolatileOrbVanillaCheck(IEntity entity) {
        DaVolatileOrbHook.forceCanSummonForever(CraftTweakerMC.getEntity(entity));
    }

    @ZenMethod
    public static void blockVolatileOrbVanillaCheck(IEntity entity) {
        DaVolatileOrbHook.forceFailForever(CraftTweakerMC.getEntity(entity));
    }

    @ZenMethod
    public static void forceVolatileOrbCanSummon(IEntity orb, long durationTicks) {
        DaVolatileOrbHook.forceCanSummon(CraftTweakerMC.getEntity(orb), durationTicks);
    }

    @ZenMethod
    public static void forceVolatileOrbFail(IEntity orb, long durationTicks) {
        DaVolatileOrbHook.forceFail(CraftTweakerMC.getEntity(orb), durationTicks);
    }

    @ZenMethod
    public static void clearVolatileOrbOverride(IEntity orb) {
        DaVolatileOrbHook.clear(CraftTweakerMC.getEntity(orb));
    }

    @ZenMethod
    public static boolean hasVolatileOrbOverride(IEntity orb) {
        return DaVolatileOrbHook.hasOverride(CraftTweakerMC.getEntity(orb));
    }

    @ZenMethod
    public static long getRemainingVolatileOrbOverrideTicks(IEntity orb) {
        return DaVolatileOrbHook.getRemainingTicks(CraftTweakerMC.getEntity(orb));
    }

    /**
     * Calls the Apathyr entity's onSummonViaBlock with its current position through a public method handle.
     */
    @ZenMethod
    public static boolean activateApathyr(IEntityLivingBase apathyr) {
        EntityLivingBase vanilla = toVanilla(apathyr);
        // The exact runtime class name must match, so subclasses and other entities are rejected
        // with false.
        if (vanilla == null || !"com.dungeon_additions.da.entity.gaelon_dungeon.EntityApathyr".equals(vanilla.getClass().getName())) {
            return false;
        }

        // Succeeds only when the position lookup works and the entity's class has a public void
        // onSummonViaBlock whose parameter type equals the position's runtime class; a null
        // position makes the helper return false.
        return invokeVoidOneArgNoMethodScan(vanilla, getEntityPositionNoMethodScan(vanilla), "onSummonViaBlock");
    }

    @ZenMethod
    public static boolean applySlashSoulToStand(IEntity bladeStand, int amount) {
        // The fixed null and false arguments select the plain slash-soul path of
        // SlashBladeErukaSoul for a stand.
        return SlashBladeErukaSoul.applySlashSoulToStand(
                CraftTweakerMC.getEntity(bladeStand),
                amount,
                null,
                false
        );
    }

    @ZenMethod
    public static boolean applyErukaSoulToStand(IEntity bladeStand, String soulKey, boolean replace) {
        return SlashBladeErukaSoul.applyErukaSoulToStand(
                CraftTweakerMC.getEntity(bladeStand),
                soulKey,
                replace
        );
    }

    @ZenMethod
    public static int getErukaSoulKillCount(String soulKey) {
        return SlashBladeErukaSoul.getErukaSoulKillCount(soulKey);
    }

    @ZenMethod
    public static int getErukaSoulProudSoul(String soulKey) {
        return SlashBladeErukaSoul.getErukaSoulProudSoul(soulKey);
    }

    @ZenMethod
    public static void playCriticalHit(IPlayer player, IEntity target) {
        SlashBladeErukaSoul.playCriticalHit(player, CraftTweakerMC.getEntity(target));
    }

    @ZenMethod
    public static boolean forceBloodmoon() {
        // The bloodmoon methods report whatever BloodmoonBridge returns, with no checks of their
        // own.
        return BloodmoonBridge.force();
    }

    @ZenMethod
    public static boolean stopBloodmoon() {
        return BloodmoonBridge.stop();
    }

    @ZenMethod
    public static boolean isBloodmoonActive() {
        return BloodmoonBridge.isActive();
    }

    @ZenMethod
    public static boolean isBloodmoonScheduled() {
        return BloodmoonBridge.isScheduled();
    }

    @ZenMethod
    public static boolean spawnWitherSkull(
            IPlayer owner,
            IEntity target,
            boolean blueFire,
            double speed
    ) {
        // Only the target is guarded here; a null owner converts to null and is passed on as is.
        if (target == null) {
            return false;
        }

        return SlashBladeWitherSkull.spawnAtTarget(
                toVanilla(owner),
                CraftTweakerMC.getEntity(target),
                blueFire,
                speed
        );
    }

    @ZenMethod
    public static boolean spawnWitherSkull(
            IPlayer owner,
            double x,
            double y,
            double z,
            double motionX,
            double motionY,
            double motionZ,
            boolean blueFire,
            double speed
    ) {
        // This overload passes the default max age, which the overload below takes explicitly.
        return SlashBladeWitherSkull.spawn(
                toVanilla(owner),
                x,
                y,
                z,
                motionX,
                motionY,
                motionZ,
                blueFire,
                speed,
                SlashBladeWitherSkull.DEFAULT_MAX_AGE
        );
    }

    /**
     * Same as the overload above, except that the skull's maximum age is given by the caller and
     * passed through unchanged.
     */
    @ZenMethod
    public static boolean spawnWitherSkull(
            IPlayer owner,
            double x,
            double y,
            double z,
            double motionX,
            double motionY,
            double motionZ,
            boolean blueFire,
            double speed,
            int maxAge
    ) {
        return SlashBladeWitherSkull.spawn(
                toVanilla(owner),
                x,
                y,
                z,
                motionX,
                motionY,
                motionZ,
                blueFire,
                speed,
                maxAge
        );
    }
}
