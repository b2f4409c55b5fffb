// Stand-in for Minecraft (not served by any registry): an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    /** pickupDelay: ticks before it can be picked up */
    public int field_145804_b;

    public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) {
        super(worldIn);
        setPosition(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return item; }
    public ItemStack func_92059_d() { return item; }

    public void setDefaultPickupDelay() { field_145804_b = 10; }
    public void func_174869_p() { setDefaultPickupDelay(); }

    /** One tick: an empty stack does not last, and the pickup delay runs down. */
    @Override
    public void onUpdate() {
        if (item.func_190926_b()) { setDead(); return; }
        super.onUpdate();
        if (field_145804_b > 0 && field_145804_b != 32767) field_145804_b--;
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
