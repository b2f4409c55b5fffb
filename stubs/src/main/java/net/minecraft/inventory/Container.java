// Stand-in for Minecraft (not served by any registry): a container of slots behind a screen.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    /** inventorySlots */
    public List<Slot> field_75151_b = new ArrayList<>();

    /** addSlotToContainer: numbers the slot and adds it. */
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot func_75139_a(int index) { return field_75151_b.get(index); }

    /** setAll: puts each stack into the slot of its index. */
    public void func_190896_a(List<ItemStack> items) {
        for (int i = 0; i < items.size(); ++i) func_75139_a(i).func_75215_d(items.get(i));
    }

    /** transferStackInSlot (shift-click): moves nothing unless the container says how. */
    public ItemStack transferStackInSlot(EntityPlayer playerIn, int index) { return ItemStack.EMPTY; }
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) { return transferStackInSlot(playerIn, index); }
}
