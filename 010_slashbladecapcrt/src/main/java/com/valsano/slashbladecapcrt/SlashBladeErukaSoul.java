/*
 * Converts a named soul item into kill count and proud soul added to a blade held by a blade
 * stand, and optionally into extra stat boosts when the soul matches the blade's name.
 * applyErukaSoulToStand normalizes the soul name, maps it to a count from 1 to 9, then
 * applySlashSoulToStand reads the stand's blade tag and adds the count and 26 times it through the
 * blade mod's static accessors. When the special boost is not wanted, a tick-stamped flag goes
 * into the stand's entity data; the two public boost wrappers check that flag and return the given
 * value unchanged instead of writing while it is fresh. Every class, field and method is reached
 * by reflection, and any failure gives false or null.
 */
package com.valsano.slashbladecapcrt;

import crafttweaker.api.minecraft.CraftTweakerMC;
import crafttweaker.api.player.IPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

public final class SlashBladeErukaSoul {
    private static final String BLADE_STAND = "mods.flammpfeil.slashblade.entity.EntityBladeStand";
    private static final String ITEM_SLASH_BLADE = "mods.flammpfeil.slashblade.item.ItemSlashBlade";
    private static final String ITEM_SLASH_BLADE_NAMED = "mods.flammpfeil.slashblade.ItemSlashBladeNamed";
    private static final String ITEM_STACK = "net.minecraft.item.ItemStack";
    private static final String BLOCK_ERUKA_SPECIAL_BOOST_TAG = "BJCBlockErukaSpecialBoost";

    private SlashBladeErukaSoul() {
    }

    /**
     * Unknown or null soul names map to 0 and give false before the stand is examined.
     */
    static boolean applyErukaSoulToStand(Entity stand, String soulType, boolean applySpecialBoost) {
        String normalized = normalizeSoulType(soulType);
        int killCount = getErukaSoulKillCount(normalized);
        if (killCount <= 0) {
            return false;
        }

        return applySlashSoulToStand(stand, killCount, normalized, applySpecialBoost);
    }

    /**
     * Expects a normalized name but normalizes again, so raw input works too. For example "Power
     * Fruit" becomes power_fruit and gives 8.
     */
    static int getErukaSoulKillCount(String soulType) {
        String normalized = normalizeSoulType(soulType);
        switch (normalized) {
            case "proudsoul":
                return 1;
            case "spirit":
                return 2;
            case "shiranui":
                return 3;
            case "hellfire":
                return 4;
            case "usuzakura":
                return 5;
            case "kitsune":
                return 6;
            case "rainbow_flower":
                return 7;
            case "power_fruit":
                return 8;
            case "tear_fluorite":
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Proud soul is 26 per kill count step, e.g. usuzakura gives 5 * 26 = 130.
     */
    static int getErukaSoulProudSoul(String soulType) {
        return getErukaSoulKillCount(soulType) * 26;
    }

    /**
     * Gets the Minecraft player behind the CraftTweaker one, then tries onCriticalHit; only if no
     * matching method runs is onEnchantmentCritical tried. Failures end the call quietly.
     */
    static void playCriticalHit(IPlayer player, Entity entity) {
        if (player == null || entity == null) {
            return;
        }

        try {
            Object mcPlayer = CraftTweakerMC.class.getMethod("getPlayer", IPlayer.class).invoke(null, player);
            if (mcPlayer == null) {
                return;
            }

            if (callAny(mcPlayer, entity, "onCriticalHit", "func_71009_b")) {
                return;
            }

            callAny(mcPlayer, entity, "onEnchantmentCritical", "func_71047_c");
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * For example "Mod:Tear-Fluorite " is trimmed, lowered, stripped of the text before the first
     * colon and has dashes and spaces turned into underscores, giving tear_fluorite. Spellings
     * without underscores, and fox_tear and foxtear, are mapped to the underscored names.
     */
    private static String normalizeSoulType(String value) {
        if (value == null) {
            return "";
        }

        String normalized = value.trim().toLowerCase(Locale.ROOT);
        int namespaceIndex = normalized.indexOf(':');
        if (namespaceIndex >= 0) {
            normalized = normalized.substring(namespaceIndex + 1);
        }

        normalized = normalized.replace('-', '_').replace(' ', '_');
        if ("rainbowflower".equals(normalized)) {
            return "rainbow_flower";
        }
        if ("powerfruit".equals(normalized)) {
            return "power_fruit";
        }
        if ("tearfluorite".equals(normalized) || "fox_tear".equals(normalized) || "foxtear".equals(normalized)) {
            return "tear_fluorite";
        }

        return normalized;
    }

    /**
     * Returns false unless the entity is a blade stand with hasBlade true, a non-null blade and a
     * readable tag; true means the adds were attempted, not that they succeeded.
     */
    static boolean applySlashSoulToStand(Entity stand, int killCount, String soul, boolean applySpecialBoost) {
        if (stand == null || killCount <= 0 || !isBladeStand(stand)) {
            return false;
        }

        Object hasBlade = call(stand, "hasBlade");
        if (!(hasBlade instanceof Boolean) || !((Boolean)hasBlade).booleanValue()) {
            return false;
        }

        Object blade = call(stand, "getBlade");
        if (blade == null) {
            return false;
        }

        Object tag = getBladeTag(blade);
        if (tag == null) {
            return false;
        }

        // The block flag is written before the adds, so any boost setter reached during them
        // already sees it.
        if (!applySpecialBoost) {
            markErukaSpecialBoostBlocked(stand);
        }

        // tryAdd is called on the static accessor with the tag, the amount and Boolean.TRUE; a
        // missing accessor turns each add into nothing.
        tryAddInt(ITEM_SLASH_BLADE, "KillCount", tag, killCount);
        tryAddInt(ITEM_SLASH_BLADE, "ProudSoul", tag, killCount * 26);

        // soul here is the normalized name passed from applyErukaSoulToStand, lowered again for
        // the name checks.
        if (applySpecialBoost && soul != null) {
            applySpecialBoost(tag, soul.toLowerCase(Locale.ROOT));
        }

        return true;
    }

    /**
     * While the owner's block flag is fresh the value is returned as is and set is not called;
     * otherwise set's return value comes back, which is null for a void method or when no set
     * matched.
     */
    public static Object applyErukaBaseAttackBoost(Object target, NBTTagCompound tag, Float value, Entity owner) {
        if (isErukaSpecialBoostBlocked(owner)) {
            return value;
        }

        return call(target, "set", tag, value);
    }

    /**
     * Same gate as the base attack boost, but calls add with the tag and value.
     */
    public static Object applyErukaDurabilityBoost(Object target, NBTTagCompound tag, Integer value, Entity owner) {
        if (isErukaSpecialBoostBlocked(owner)) {
            return value;
        }

        return call(target, "add", tag, value);
    }

    public static void clearErukaSpecialBoostBlock(Entity entity) {
        if (entity == null) {
            return;
        }

        // Writing 0 clears the flag, since isErukaSpecialBoostBlocked needs a value above 0.
        entity.getEntityData().func_74768_a(BLOCK_ERUKA_SPECIAL_BOOST_TAG, 0);
    }

    private static void markErukaSpecialBoostBlocked(Entity entity) {
        if (entity == null) {
            return;
        }

        // Stores the entity's tick count plus one, so a stamp is above 0 even at tick count 0.
        entity.getEntityData().func_74768_a(BLOCK_ERUKA_SPECIAL_BOOST_TAG, entity.field_70173_aa + 1);
    }

    private static boolean isErukaSpecialBoostBlocked(Entity entity) {
        if (entity == null) {
            return false;
        }

        NBTTagCompound data = entity.getEntityData();
        if (!data.func_74764_b(BLOCK_ERUKA_SPECIAL_BOOST_TAG)) {
            return false;
        }

        int markedTicks = data.func_74762_e(BLOCK_ERUKA_SPECIAL_BOOST_TAG);
        // Marked at tick count 40 the stamp is 41: at 40 the difference is 0 and at 41 it is 1,
        // both blocked; from 42 on it is at least 2 and the block lapses.
        return markedTicks > 0 && entity.field_70173_aa + 1 - markedTicks <= 1;
    }

    private static boolean isBladeStand(Object stand) {
        try {
            return Class.forName(BLADE_STAND).isInstance(stand);
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    private static Object getBladeTag(Object blade) {
        try {
            Class<?> slashBladeClass = Class.forName(ITEM_SLASH_BLADE);
            Class<?> itemStackClass = Class.forName(ITEM_STACK);
            // getItemTagCompound is invoked as a static method with the blade as its item stack
            // argument.
            return slashBladeClass.getMethod("getItemTagCompound", itemStackClass).invoke(null, blade);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * The blade's current item name is read and upper-cased, so name checks ignore case; a missing
     * name becomes empty and matches nothing.
     */
    private static void applySpecialBoost(Object tag, String soul) {
        String name = getStringAccessor(ITEM_SLASH_BLADE_NAMED, "CurrentItemName", tag);
        if (name == null) {
            name = "";
        } else {
            name = name.toUpperCase(Locale.ROOT);
        }

        // attack holds for three soul and name pairs, e.g. spirit on a name containing MURAMASA,
        // and it turns on both flags below.
        boolean attack = "spirit".equals(soul) && name.contains("MURAMASA")
            || "shiranui".equals(soul) && name.contains("YUZUKITUKUMO")
            || "hellfire".equals(soul) && name.contains("YAMATO");
        // This flag drives the BaseAttackModifier step below.
        boolean durability = attack || "usuzakura".equals(soul) && name.contains("YAMAZAKURA")
            || "kitsune".equals(soul) && (name.contains("FOX") || name.contains("KITSUNE"));
        // A name with YAMAZAKURA also contains SAKURA, so usuzakura on such a blade sets both
        // flags.
        boolean maxDamage = attack || "usuzakura".equals(soul) && name.contains("SAKURA")
            || "tear_fluorite".equals(soul) && (name.contains("FOX") || name.contains("KITSUNE"));

        // Adds 0.1 to the stored BaseAttackModifier value, counting a missing or non-numeric value
        // as 0, so 0.0 becomes 0.1.
        if (durability) {
            Object accessor = getStaticField(ITEM_SLASH_BLADE, "BaseAttackModifier");
            Object current = call(accessor, "get", tag);
            float value = current instanceof Number ? ((Number)current).floatValue() : 0.0F;
            call(accessor, "set", tag, Float.valueOf(value + 0.1F));
        }

        if (maxDamage) {
            // Adds 1 to CustomMaxDamage through the named blade accessor.
            call(getStaticField(ITEM_SLASH_BLADE_NAMED, "CustomMaxDamage"), "add", tag, Integer.valueOf(1));
        }
    }

    /**
     * A missing class or field gives a null accessor, and call then returns null without doing
     * anything.
     */
    private static void tryAddInt(String className, String fieldName, Object tag, int value) {
        Object accessor = getStaticField(className, fieldName);
        call(accessor, "tryAdd", tag, Integer.valueOf(value), Boolean.TRUE);
    }

    private static String getStringAccessor(String className, String fieldName, Object tag) {
        Object accessor = getStaticField(className, fieldName);
        Object value = call(accessor, "get", tag);
        return value instanceof String ? (String)value : null;
    }

    private static Object getStaticField(String className, String fieldName) {
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getField(fieldName);
            return field.get(null);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Picks methods only by name and argument count; the first that runs without an exception
     * wins, and a type mismatch is caught so the next candidate is tried.
     */
    private static Object call(Object target, String methodName, Object... args) {
        if (target == null) {
            return null;
        }

        // A Class argument searches that class's own methods, which is how static methods such as
        // getItemTagCompound can be reached.
        Class<?> current = target instanceof Class<?> ? (Class<?>)target : target.getClass();
        while (current != null) {
            for (Method method : current.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                    }
                }
            }

            current = current.getSuperclass();
        }

        return null;
    }

    /**
     * Accepts the first public one-parameter method with a listed name whose parameter type
     * accepts the entity; true means one was invoked without an exception.
     */
    private static boolean callAny(Object target, Entity entity, String... methodNames) {
        Class<?> current = target.getClass();
        while (current != null) {
            for (Method method : current.getMethods()) {
                if (method.getParameterTypes().length != 1) {
                    continue;
                }

                for (String methodName : methodNames) {
                    if (method.getName().equals(methodName) && method.getParameterTypes()[0].isInstance(entity)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target, entity);
                            return true;
                        } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                        }
                    }
                }
            }

            current = current.getSuperclass();
        }

        return false;
    }
}
