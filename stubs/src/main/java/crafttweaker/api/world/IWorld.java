// Stand-in for CraftTweaker (not served by any registry): a script's world, wrapping the game's world.
package crafttweaker.api.world;

import stanhebben.zenscript.annotations.ZenClass;

@ZenClass("crafttweaker.world.IWorld")
public interface IWorld {
    Object getInternal();
}
