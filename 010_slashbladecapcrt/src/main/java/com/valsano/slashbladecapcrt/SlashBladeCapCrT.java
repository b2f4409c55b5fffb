/*
 * Declares the mod entry point, which requires four other mods to load before it. During
 * initialization it registers the SlashBladeWitherSkull singleton on the Forge event bus so that
 * its handlers receive events.
 */
package com.valsano.slashbladecapcrt;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

@Mod(
    modid = SlashBladeCapCrT.MODID,
    name = SlashBladeCapCrT.NAME,
    version = SlashBladeCapCrT.VERSION,
    dependencies = "required-after:crafttweaker;required-after:flammpfeil.slashblade;required-after:gamestages;required-after:itemstages"
)
public class SlashBladeCapCrT {
    public static final String MODID = "slashblade_cap_crt";
    public static final String NAME = "SlashBlade Cap CraftTweaker Bridge";
    public static final String VERSION = "1.0.0";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(SlashBladeWitherSkull.INSTANCE);
    }
}
