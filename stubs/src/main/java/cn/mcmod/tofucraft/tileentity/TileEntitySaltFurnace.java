// Stand-in for TofuCraft (not served by any registry): the salt furnace's tile entity and its four slots, kept as
// code ported from the older null-stack inventories keeps them: a slot outside the four, or a take from an empty
// slot, gives null.
package cn.mcmod.tofucraft.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;

public class TileEntitySaltFurnace extends TileEntity {
    private NonNullList<ItemStack> furnaceItemStacks = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public int furnaceBurnTime;

    /** update: the fuel burns down. */
    public void func_73660_a() {
        if (furnaceBurnTime > 0) furnaceBurnTime--;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        furnaceBurnTime = compound.getInteger("BurnTime");
    }

    /** getStackInSlot */
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < furnaceItemStacks.size() ? furnaceItemStacks.get(index) : null;
    }

    /** decrStackSize */
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = furnaceItemStacks.get(index);
        if (stack.func_190926_b()) return null;
        ItemStack taken = stack.copy();
        taken.setCount(Math.min(count, stack.getCount()));
        stack.shrink(taken.getCount());
        if (stack.func_190926_b()) furnaceItemStacks.set(index, ItemStack.field_190927_a);
        return taken;
    }

    /** removeStackFromSlot */
    public ItemStack func_70304_b(int index) {
        ItemStack stack = furnaceItemStacks.get(index);
        if (stack.func_190926_b()) return null;
        furnaceItemStacks.set(index, ItemStack.field_190927_a);
        return stack;
    }

    /** setInventorySlotContents */
    public void func_70299_a(int index, ItemStack stack) {
        furnaceItemStacks.set(index, stack);
    }
}
