// Stand-in for Baubles (not served by any registry): a player's bauble slots. Their count can change (the
// expanded Baubles adds and removes slots); updateContainer() brings the slots to the count asked for, and
// refuses to drop a slot that still holds a bauble.
package baubles.api.cap;

import java.util.Arrays;
import net.minecraft.item.ItemStack;

public class BaublesContainer {
    private ItemStack[] stacks = new ItemStack[0];
    private int slotCount;

    public BaublesContainer(int slots) {
        slotCount = slots;
        updateContainer();
    }

    public int getSlots() { return stacks.length; }

    public ItemStack getStackInSlot(int slot) {
        validateSlotIndex(slot);
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        validateSlotIndex(slot);
        stacks[slot] = stack;
    }

    /** Asks for another slot count; updateContainer() applies it. */
    public void setSlotCount(int slots) { slotCount = slots; }

    public void updateContainer() {
        for (int i = slotCount; i < stacks.length; i++) {
            if (!stacks[i].isEmpty()) throw new IllegalStateException("Bauble slot " + i + " still holds " + stacks[i]);
        }
        int old = stacks.length;
        stacks = Arrays.copyOf(stacks, slotCount);
        for (int i = old; i < slotCount; i++) stacks[i] = ItemStack.EMPTY;
    }

    private void validateSlotIndex(int slot) {
        if (slot < 0 || slot >= stacks.length) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.length + ")");
    }
}
