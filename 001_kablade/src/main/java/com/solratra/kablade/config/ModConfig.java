/*
 * Declares the mod's Forge annotation-based config. Forge's ConfigManager keeps the public static
 * fields of GeneralConf in step with the config file named in @Config. Handler listens on the
 * Forge event bus for config-screen edits. Only when an edit belongs to this mod ID does it sync
 * the file, so the static fields take on the new values.
 */
package com.solratra.kablade.config;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Config(modid = "slashblade_performance_optimization", name = "slashblade_performance_optimization")
public final class ModConfig
{
    private ModConfig()
    {
    }

    public static void init(FMLPreInitializationEvent event)
    {
    }

    @Config(modid = "slashblade_performance_optimization", name = "slashblade_performance_optimization")
    public static final class GeneralConf
    {
        @Config.Name("Enable SlashBlade Model Warmup")
        public static boolean EnableSlashBladeModelWarmup = true;

        @Config.Name("Enable SlashBlade Texture Warmup")
        public static boolean EnableSlashBladeTextureWarmup = true;

        @Config.Name("SlashBlade VBO Mode")
        @Config.Comment("AUTO, ON, or OFF. AUTO follows KaBlade's hardware profile logic.")
        public static String SlashBladeVboMode = "AUTO";

        @Config.Name("SlashBlade VBO Cache Max MiB")
        @Config.Comment("0 lets KaBlade choose a limit from detected hardware.")
        public static int SlashBladeVboCacheMaxMiB = 0;

        @Config.Name("Enable Shift Lock Targeting")
        public static boolean EnableShiftLockTargeting = true;

        @Config.Name("Debug Targeting")
        public static boolean DebugTargeting = false;

        /**
         * Defaults to an empty array, so no extra classes are listed until the user adds some to
         * the config file.
         */
        @Config.Name("Extra Multipart Target Classes")
        public static String[] ExtraMultipartTargetClasses = new String[0];
    }

    @Mod.EventBusSubscriber(modid = "slashblade_performance_optimization")
    public static final class Handler
    {
        private Handler()
        {
        }

        @SubscribeEvent
        public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event)
        {
            // Config-changed events fire for every mod's config screen, and this ID check stops
            // other mods' edits from causing a sync here.
            if ("slashblade_performance_optimization".equals(event.getModID()))
            {
                // Type.INSTANCE matches this static-field layout, so the sync copies the edited
                // values back into the GeneralConf fields.
                ConfigManager.sync("slashblade_performance_optimization", Config.Type.INSTANCE);
            }
        }
    }
}
