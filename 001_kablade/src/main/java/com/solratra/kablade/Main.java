/*
 * Entry point of the mod. During pre-init it stores the mod's logger and reads the config. During
 * post-init it hands control to the sided proxy, which registers the client warm-ups and the
 * reload listener.
 */
package com.solratra.kablade;

import com.solratra.kablade.config.ModConfig;
import com.solratra.kablade.proxy.CommonProxy;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.Logger;

/**
 * The "after:" dependency only orders loading behind SlashBlade when it is installed; it does not
 * require it.
 */
@Mod(modid = Main.MODID, name = Main.NAME, version = Main.VERSION, dependencies = "after:flammpfeil.slashblade")
public class Main {
    public static final String MODID = "slashblade_performance_optimization";
    public static final String NAME = "SlashBlade Performance Optimization";
    public static final String VERSION = "1.0";

    /** Null until pre-init; the proxy and the warm-ups check for that. */
    public static Logger logger;

    /**
     * Forge fills this field by class name before the events fire. The client gets ClientProxy; a
     * dedicated server gets CommonProxy, whose postInit does nothing.
     */
    @SidedProxy(clientSide = "com.solratra.kablade.proxy.ClientProxy", serverSide = "com.solratra.kablade.proxy.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        logger = event.getModLog();
        // The config must be read here, because the proxy's post-init and the warm-ups read its
        // flags later.
        ModConfig.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }
}
