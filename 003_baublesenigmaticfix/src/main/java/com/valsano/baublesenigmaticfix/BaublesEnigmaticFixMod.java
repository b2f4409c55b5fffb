/*
 * Registers the mod with Forge under its id, name and version; its initialization handler has an
 * empty body.
 */
package com.valsano.baublesenigmaticfix;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * Forge requires baubles and orders this mod after enigmaticlegacy whenever that mod is present.
 */
@Mod(
    modid = BaublesEnigmaticFixMod.MODID,
    name = BaublesEnigmaticFixMod.NAME,
    version = BaublesEnigmaticFixMod.VERSION,
    dependencies = "required-after:baubles;after:enigmaticlegacy"
)
public final class BaublesEnigmaticFixMod {
    public static final String MODID = "baublesenigmaticfix";
    public static final String NAME = "Baubles Enigmatic Fix";
    public static final String VERSION = "1.0.1";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
    }
}
