// Stand-in for Minecraft (not served by any registry): a slot of a container. The stand-in keeps the stack in
// the slot itself (no inventory behind it).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot {
    public int field_75222_d; // slotNumber
    private ItemStack stack = ItemStack.EMPTY;

    /** getStack */
    public ItemStack func_75211_c() { return stack; }

    /** putStack */
    public void func_75215_d(ItemStack stack) { this.stack = stack; }
}
