/*
 * Entry point of the mod. preInit loads the config file into PopoffConfig's static fields, and
 * init then registers the popoff handler on the Forge event bus on the client side only. The
 * handler reads those fields on every tick and frame, so loading must come first.
 */
package com.valsano.damagepopoffs;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod(
        modid = CustomDamagePopoffs.MODID,
        name = CustomDamagePopoffs.NAME,
        version = CustomDamagePopoffs.VERSION,
        acceptedMinecraftVersions = "[1.12.2]",
        acceptableRemoteVersions = "*"
)
public final class CustomDamagePopoffs {
    public static final String MODID = "customdamagepopoffs";
    public static final String NAME = "Custom Damage Popoffs";
    public static final String VERSION = "1.0.2";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        PopoffConfig.load();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // On a dedicated server this branch is skipped and the rendering handler is never created.
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            MinecraftForge.EVENT_BUS.register(new PopoffClientHandler());
        }
    }
}
