// Stand-in for CraftTweaker (not served by any registry): a script's entity, wrapping the game's entity.
package crafttweaker.api.entity;

import stanhebben.zenscript.annotations.ZenClass;

@ZenClass("crafttweaker.entity.IEntity")
public interface IEntity {
    Object getInternal();
}
