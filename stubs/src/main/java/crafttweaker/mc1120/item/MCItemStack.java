// Stand-in for CraftTweaker (not served by any registry): the script wrapper of an item stack.
package crafttweaker.mc1120.item;

import crafttweaker.api.item.IItemStack;
import net.minecraft.item.ItemStack;

public class MCItemStack implements IItemStack {
    private final ItemStack stack;

    public MCItemStack(ItemStack stack) { this.stack = stack; }

    @Override public Object getInternal() { return stack; }
}
