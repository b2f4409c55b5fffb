// Stand-in for CraftTweaker (not served by any registry): a script's item stack, wrapping the game's stack.
package crafttweaker.api.item;

import stanhebben.zenscript.annotations.ZenClass;

@ZenClass("crafttweaker.item.IItemStack")
public interface IItemStack {
    Object getInternal();
}
