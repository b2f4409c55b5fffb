/*
 * Holds every tunable as a static field with a built-in default and fills those fields from a
 * properties file at startup. load turns the current values into Properties and overlays the
 * file's entries. Each key is then parsed back into its field by a typed helper that keeps the old
 * value on bad input. The merged set is written back, so the file lists every key. Other classes
 * read the fields directly when they run, and popoffs copy their motion and scale values when
 * created.
 */
package com.valsano.damagepopoffs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

final class PopoffConfig {
    static boolean enableDamagePopoffs = true;
    static boolean showCritWords = true;
    static boolean useCustomFont = false;
    /**
     * Parsed as a resource location only when the custom font is first built.
     */
    static String customFontTexture = "customdamagepopoffs:textures/font/ascii.png";

    /**
     * String.format patterns applied to the integer amount or the crit word. A pattern that fails
     * to format shows the bare value.
     */
    static String damageFormat = "%s";
    static String healFormat = "%s";
    static String critFormat = "%s!";

    /**
     * RGB colours stored and written as six hex digits. Any alpha bits are dropped when written or
     * drawn.
     */
    static int damageColor = 0xFF5555;
    static int healColor = 0x55FF55;
    static int criticalColor = 0xFFAA00;
    static int shadowColor = 0x000000;

    /**
     * lifespan counts client ticks, and gravity scales a per-tick pull of 0.04. The scale fields
     * act per drawn frame, growing from startScale until above maxGrowScale and then shrinking.
     */
    static int lifespan = 12;
    static float gravity = 0.80F;
    static float startScale = 3.0F;
    static float growMultiplier = 1.08F;
    static float shrinkMultiplier = 0.96F;
    static float maxGrowScale = 9.0F;

    /**
     * Only the direction matters, because each popoff rescales this vector to a length of
     * normalizedSpeed. All three at zero skip the rescaling, leaving only gravity to move it.
     */
    static double initialMotionX = 0.001D;
    static double initialMotionY = 0.075D;
    static double initialMotionZ = 0.001D;
    static double normalizedSpeed = 0.12D;
    /**
     * Converts font pixels to world units at scale 1. The foreground offsets shift the coloured
     * pass away from the shadow in font space.
     */
    static double textScaleFactor = 0.008D;
    static float foregroundOffsetX = -0.3F;
    static float foregroundOffsetY = -0.3F;
    static float foregroundOffsetZ = -0.001F;
    static boolean fullBright = true;

    /**
     * Heights above the spawn point for the number and the crit word. The random spreads default
     * to 0, which means no jitter.
     */
    static double damageYOffset = 0.5D;
    static double critYOffset = 1.0D;
    static double spawnRandomHorizontal = 0.0D;
    static double spawnRandomVertical = 0.0D;
    /**
     * A loss spawns a crit word when it is at least (int)(value / divisor), e.g. 8 for 20 and 2.5.
     * A divisor of 0 gives Infinity, which casts to Integer.MAX_VALUE, so no crit word appears.
     */
    static float critThresholdDivisor = 2.5F;

    private PopoffConfig() {
    }

    // Loads the config file over the defaults and writes the merged result back
    static void load() {
        // A relative path, resolved against the process working directory.
        File file = new File("config/customdamagepopoffs.cfg");
        // The defaults come from the current field values, so any key missing from the file keeps
        // its value and is written back out.
        Properties properties = defaults();

        // A missing file leaves the defaults in place. On an IOException, entries loaded before
        // the error stay.
        if (file.isFile()) {
            try (FileInputStream input = new FileInputStream(file)) {
                properties.load(input);
            } catch (IOException ignored) {
            }
        }

        enableDamagePopoffs = bool(properties, "enableDamagePopoffs", enableDamagePopoffs);
        showCritWords = bool(properties, "showCritWords", showCritWords);
        useCustomFont = bool(properties, "useCustomFont", useCustomFont);
        // String settings are taken as written, with no checks. A bad pattern or location only
        // shows up when it is used.
        customFontTexture = properties.getProperty("customFontTexture", customFontTexture);

        damageFormat = properties.getProperty("damageFormat", damageFormat);
        healFormat = properties.getProperty("healFormat", healFormat);
        critFormat = properties.getProperty("critFormat", critFormat);

        damageColor = color(properties, "damageColor", damageColor);
        healColor = color(properties, "healColor", healColor);
        criticalColor = color(properties, "criticalColor", criticalColor);
        shadowColor = color(properties, "shadowColor", shadowColor);

        lifespan = integer(properties, "lifespan", lifespan);
        gravity = floating(properties, "gravity", gravity);
        startScale = floating(properties, "startScale", startScale);
        growMultiplier = floating(properties, "growMultiplier", growMultiplier);
        shrinkMultiplier = floating(properties, "shrinkMultiplier", shrinkMultiplier);
        maxGrowScale = floating(properties, "maxGrowScale", maxGrowScale);

        initialMotionX = decimal(properties, "initialMotionX", initialMotionX);
        initialMotionY = decimal(properties, "initialMotionY", initialMotionY);
        initialMotionZ = decimal(properties, "initialMotionZ", initialMotionZ);
        normalizedSpeed = decimal(properties, "normalizedSpeed", normalizedSpeed);

        textScaleFactor = decimal(properties, "textScaleFactor", textScaleFactor);
        foregroundOffsetX = floating(properties, "foregroundOffsetX", foregroundOffsetX);
        foregroundOffsetY = floating(properties, "foregroundOffsetY", foregroundOffsetY);
        foregroundOffsetZ = floating(properties, "foregroundOffsetZ", foregroundOffsetZ);
        fullBright = bool(properties, "fullBright", fullBright);
        damageYOffset = decimal(properties, "damageYOffset", damageYOffset);
        critYOffset = decimal(properties, "critYOffset", critYOffset);
        spawnRandomHorizontal = decimal(properties, "spawnRandomHorizontal", spawnRandomHorizontal);
        spawnRandomVertical = decimal(properties, "spawnRandomVertical", spawnRandomVertical);
        critThresholdDivisor = floating(properties, "critThresholdDivisor", critThresholdDivisor);

        // Writes the merged Properties rather than the parsed fields, so a malformed number stays
        // in the file while its field keeps the previous value.
        save(file, properties);
    }

    private static Properties defaults() {
        Properties properties = new Properties();
        // Each value is written with the toString form that the matching parser reads back
        // unchanged.
        properties.setProperty("enableDamagePopoffs", Boolean.toString(enableDamagePopoffs));
        properties.setProperty("showCritWords", Boolean.toString(showCritWords));
        properties.setProperty("useCustomFont", Boolean.toString(useCustomFont));
        properties.setProperty("customFontTexture", customFontTexture);

        properties.setProperty("damageFormat", damageFormat);
        properties.setProperty("healFormat", healFormat);
        properties.setProperty("critFormat", critFormat);

        properties.setProperty("damageColor", hex(damageColor));
        properties.setProperty("healColor", hex(healColor));
        properties.setProperty("criticalColor", hex(criticalColor));
        properties.setProperty("shadowColor", hex(shadowColor));

        properties.setProperty("lifespan", Integer.toString(lifespan));
        properties.setProperty("gravity", Float.toString(gravity));
        properties.setProperty("startScale", Float.toString(startScale));
        properties.setProperty("growMultiplier", Float.toString(growMultiplier));
        properties.setProperty("shrinkMultiplier", Float.toString(shrinkMultiplier));
        properties.setProperty("maxGrowScale", Float.toString(maxGrowScale));

        properties.setProperty("initialMotionX", Double.toString(initialMotionX));
        properties.setProperty("initialMotionY", Double.toString(initialMotionY));
        properties.setProperty("initialMotionZ", Double.toString(initialMotionZ));
        properties.setProperty("normalizedSpeed", Double.toString(normalizedSpeed));

        properties.setProperty("textScaleFactor", Double.toString(textScaleFactor));
        properties.setProperty("foregroundOffsetX", Float.toString(foregroundOffsetX));
        properties.setProperty("foregroundOffsetY", Float.toString(foregroundOffsetY));
        properties.setProperty("foregroundOffsetZ", Float.toString(foregroundOffsetZ));
        properties.setProperty("fullBright", Boolean.toString(fullBright));
        properties.setProperty("damageYOffset", Double.toString(damageYOffset));
        properties.setProperty("critYOffset", Double.toString(critYOffset));
        properties.setProperty("spawnRandomHorizontal", Double.toString(spawnRandomHorizontal));
        properties.setProperty("spawnRandomVertical", Double.toString(spawnRandomVertical));
        properties.setProperty("critThresholdDivisor", Float.toString(critThresholdDivisor));

        return properties;
    }

    private static void save(File file, Properties properties) {
        File parent = file.getParentFile();
        // Creates the config directory when it is missing. A failed write is ignored, and the
        // values in memory stay in use.
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }

        try (FileOutputStream output = new FileOutputStream(file)) {
            properties.store(output, "Custom Damage Popoffs. Defaults mimic DynamicSurroundings damage popoffs.");
        } catch (IOException ignored) {
        }
    }

    private static boolean bool(Properties properties, String key, boolean fallback) {
        // parseBoolean is true only for "true" in any letter case, so text such as "yes" or "1"
        // turns the option off.
        return Boolean.parseBoolean(properties.getProperty(key, Boolean.toString(fallback)));
    }

    private static int integer(Properties properties, String key, int fallback) {
        try {
            // Decimal text such as "12.5" is rejected, and the previous value is kept.
            return Integer.parseInt(properties.getProperty(key, Integer.toString(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static float floating(Properties properties, String key, float fallback) {
        try {
            return Float.parseFloat(properties.getProperty(key, Float.toString(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static double decimal(Properties properties, String key, double fallback) {
        try {
            return Double.parseDouble(properties.getProperty(key, Double.toString(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static int color(Properties properties, String key, int fallback) {
        String value = properties.getProperty(key, hex(fallback)).trim();
        // A leading '#' is allowed, so "#FF5555" and "FF5555" both give 0xFF5555. Eight digits
        // such as "FFFF5555" overflow an int and fall back.
        if (value.startsWith("#")) {
            value = value.substring(1);
        }

        try {
            return Integer.parseInt(value, 16);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static String hex(int color) {
        // Masks to 24 bits and zero-pads, so 0x55FF55 becomes "55FF55" and 0 becomes "000000".
        return String.format("%06X", color & 0xFFFFFF);
    }
}
