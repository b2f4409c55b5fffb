/*
 * Client-only Forge mod whose init handler registers a ClientGuiGuard on the Forge event bus, and
 * only when the event reports the client side.
 */
package com.valsano.carryonguiguard;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

@Mod(modid = "carryonguiguard", name = "Carry On GUI Guard", version = "1.0.0", clientSideOnly = true)
public class CarryOnGuiGuard {
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        if (event.getSide().isClient()) MinecraftForge.EVENT_BUS.register(new ClientGuiGuard());
    }
}
