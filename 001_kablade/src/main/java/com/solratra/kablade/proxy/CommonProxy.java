package com.solratra.kablade.proxy;

import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;

/**
 * The server side has nothing to warm; ClientProxy does the client's work.
 */
public class CommonProxy {
    public void postInit(FMLPostInitializationEvent event) {
    }
}
