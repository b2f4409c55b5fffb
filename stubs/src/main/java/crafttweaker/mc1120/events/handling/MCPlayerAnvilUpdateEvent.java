// Stand-in for CraftTweaker (not served by any registry): what a script's anvil-update handler receives, a
// wrapper of Forge's event.
package crafttweaker.mc1120.events.handling;

import crafttweaker.api.event.PlayerAnvilUpdateEvent;
import net.minecraftforge.event.AnvilUpdateEvent;

public class MCPlayerAnvilUpdateEvent implements PlayerAnvilUpdateEvent {
    private final AnvilUpdateEvent event;

    public MCPlayerAnvilUpdateEvent(AnvilUpdateEvent event) { this.event = event; }
}
