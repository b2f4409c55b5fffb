// Stand-in for Minecraft (not served by any registry): an experience orb with its value.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityXPOrb extends Entity {
    /** xpValue */
    public int field_70530_e;

    public EntityXPOrb(World worldIn, double x, double y, double z, int expValue) {
        super(worldIn);
        setPosition(x, y, z);
        this.field_70530_e = expValue;
    }

    public int getXpValue() { return field_70530_e; }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
