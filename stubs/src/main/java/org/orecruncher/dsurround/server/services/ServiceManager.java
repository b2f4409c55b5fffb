// Stand-in for Dynamic Surroundings (not served by any registry): its server services, registered on the
// event bus when the manager is first used.
package org.orecruncher.dsurround.server.services;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.MinecraftForge;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final List<Object> services = new ArrayList<>();

    private ServiceManager() {
        services.add(new AtmosphereService());
        for (Object service : services) MinecraftForge.EVENT_BUS.register(service);
    }
}
