// Stand-in for SlashBlade (not served by any registry): the stand a blade is put on; it saves the blade it
// holds under "Blade".
package mods.flammpfeil.slashblade.entity;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityBladeStand extends Entity {
    private ItemStack blade = ItemStack.EMPTY;

    public EntityBladeStand(World worldIn) { super(worldIn); }

    public boolean hasBlade() { return !blade.isEmpty(); }

    public ItemStack getBlade() { return blade; }

    public void setBlade(ItemStack stack) { blade = stack == null ? ItemStack.EMPTY : stack; }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        if (hasBlade()) compound.setTag("Blade", blade.writeToNBT(new NBTTagCompound()));
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(NBTTagCompound compound) {}
}
