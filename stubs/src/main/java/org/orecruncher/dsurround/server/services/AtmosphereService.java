// Stand-in for Dynamic Surroundings (not served by any registry): keeps a weather generator per dimension id
// and updates a server world's generator at the end of each of its ticks.
package org.orecruncher.dsurround.server.services;

import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class AtmosphereService {
    /** Generators by primitive int dimension id. */
    public static final class GeneratorMap {
        private final Map<Integer, Object> map = new HashMap<>();

        public Object get(int key) { return map.get(key); }

        public Object put(int key, Object value) { return map.put(key, value); }
    }

    private final GeneratorMap generators = new GeneratorMap();

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.world.field_72995_K) return;
        Object generator = generators.get(event.world.field_73011_w.getDimension());
        if (generator instanceof WeatherGenerator) ((WeatherGenerator) generator).update();
    }
}
