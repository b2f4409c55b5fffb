// Stand-in for Minecraft (not served by any registry): the crafting grid, width x height slots, row by row.
package net.minecraft.inventory;

import java.util.Arrays;
import net.minecraft.item.ItemStack;

/**
 * Holds the grid's stacks only; setting a slot does not notify the container, as the game's class
 * does.
 */
public class InventoryCrafting {
    private final ItemStack[] stackList;
    private final int inventoryWidth;
    private final int inventoryHeight;
    private final Container eventHandler;

    public InventoryCrafting(Container eventHandlerIn, int width, int height) {
        this.stackList = new ItemStack[width * height];
        Arrays.fill(stackList, ItemStack.EMPTY);
        this.eventHandler = eventHandlerIn;
        this.inventoryWidth = width;
        this.inventoryHeight = height;
    }

    /** getSizeInventory */
    public int func_70302_i_() { return stackList.length; }

    /** getStackInSlot */
    public ItemStack func_70301_a(int index) { return index >= 0 && index < stackList.length ? stackList[index] : ItemStack.EMPTY; }

    /** getStackInRowAndColumn */
    public ItemStack func_70463_b(int row, int column) {
        return row >= 0 && row < inventoryWidth && column >= 0 && column < inventoryHeight ? func_70301_a(row + column * inventoryWidth) : ItemStack.EMPTY;
    }

    /** setInventorySlotContents */
    public void func_70299_a(int index, ItemStack stack) { stackList[index] = stack; }

    public int getWidth() { return inventoryWidth; }
    public int getHeight() { return inventoryHeight; }
}
