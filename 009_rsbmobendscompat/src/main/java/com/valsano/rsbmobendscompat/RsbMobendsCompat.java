/*
 * Adds a backpack item pattern to the Mo' Bends "keep armor as vanilla" list through reflection
 * during Forge initialization. It appends the pattern to the static string array, then clears four
 * static map caches, then calls the armor model factory's refresh, so nothing cached earlier
 * outlives the new list. Without Mo' Bends it does nothing; other failures are printed with a
 * stack trace.
 */
package com.valsano.rsbmobendscompat;

import java.util.Arrays;
import java.util.Map;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

@Mod(
        modid = RsbMobendsCompat.MODID,
        name = "RSB MoBends Compat",
        version = RsbMobendsCompat.VERSION,
        dependencies = "after:mobends;after:retro_sophisticated_backpacks"
)
public class RsbMobendsCompat
{
    public static final String MODID = "rsb_mobends_compat";
    public static final String VERSION = "1.0.1";

    /**
     * Compared by exact string equality, so a re-run never appends it twice.
     */
    private static final String BACKPACK_PATTERN = "retro_sophisticated_backpacks:*";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        try
        {
            // A ClassNotFoundException here means the skip-silently branch below.
            Class<?> configClass = Class.forName("goblinbob.mobends.standard.main.ModConfig");
            addKeepArmorPattern(configClass);
            clearMobendsCaches(configClass);
            refreshArmorWrappers();

            // Printed even when the pattern was already present and nothing changed.
            System.out.println("[RSB MoBends Compat] Added " + BACKPACK_PATTERN + " to Mo' Bends vanilla armor list.");
        }
        catch (ClassNotFoundException ignored)
        {
            // Mo' Bends is not installed.
        }
        catch (Throwable error)
        {
            System.err.println("[RSB MoBends Compat] Failed to patch Mo' Bends armor config.");
            error.printStackTrace();
        }
    }

    private static void addKeepArmorPattern(Class<?> configClass) throws Exception
    {
        java.lang.reflect.Field field = configClass.getDeclaredField("keepArmorAsVanilla");
        field.setAccessible(true);

        String[] armorPatterns = (String[]) field.get(null);
        // A null list becomes a one-element array.
        if (armorPatterns == null)
        {
            armorPatterns = new String[0];
        }

        for (String pattern : armorPatterns)
        {
            if (BACKPACK_PATTERN.equals(pattern))
            {
                return;
            }
        }

        // Example: three entries give a length-four copy with the pattern at index 3; the field
        // gets a new array rather than being changed in place.
        String[] newPatterns = Arrays.copyOf(armorPatterns, armorPatterns.length + 1);
        newPatterns[armorPatterns.length] = BACKPACK_PATTERN;
        field.set(null, newPatterns);
    }

    private static void clearMobendsCaches(Class<?> configClass)
    {
        clearMapField(configClass, "keepArmorAsVanillaCache");
        clearMapField(configClass, "keepEntityAsVanillaCache");
        clearMapField(configClass, "itemUseClassificationCache");
        clearMapField(configClass, "itemAttackClassificationCache");
    }

    private static void clearMapField(Class<?> configClass, String fieldName)
    {
        // Each cache is tried on its own, so a missing or non-Map field skips only that cache.
        try
        {
            java.lang.reflect.Field field = configClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object cache = field.get(null);
            if (cache instanceof Map)
            {
                ((Map<?, ?>) cache).clear();
            }
        }
        catch (Throwable ignored)
        {
        }
    }

    private static void refreshArmorWrappers()
    {
        try
        {
            Class<?> armorFactoryClass = Class.forName("goblinbob.mobends.standard.client.model.armor.ArmorModelFactory");
            java.lang.reflect.Method refreshMethod = armorFactoryClass.getDeclaredMethod("refresh");
            refreshMethod.setAccessible(true);
            // invoke with a null target works only if refresh is static.
            refreshMethod.invoke(null);
        }
        catch (Throwable ignored)
        {
        }
    }
}
