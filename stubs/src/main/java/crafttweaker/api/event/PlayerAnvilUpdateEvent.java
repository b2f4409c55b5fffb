// Stand-in for CraftTweaker (not served by any registry): a script's view of Forge's anvil update event.
package crafttweaker.api.event;

import stanhebben.zenscript.annotations.ZenClass;

@ZenClass("crafttweaker.event.PlayerAnvilUpdateEvent")
public interface PlayerAnvilUpdateEvent {}
