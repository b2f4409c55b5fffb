// Stand-in for Minecraft (not served by any registry): a block's tile entity, with its world and position.
package net.minecraft.tileentity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    protected World world;
    protected BlockPos pos = BlockPos.ORIGIN;
    private int dirtyCount;

    public World getWorld() { return world; }
    public void setWorld(World worldIn) { world = worldIn; }
    public BlockPos getPos() { return pos; }
    public void setPos(BlockPos posIn) { pos = posIn.toImmutable(); }

    /** markDirty: counted, so that a run can see it. */
    public void markDirty() { dirtyCount++; }
    public void func_70296_d() { markDirty(); }
    public int getDirtyCount() { return dirtyCount; }

    /** writeToNBT: the position. */
    public net.minecraft.nbt.NBTTagCompound writeToNBT(net.minecraft.nbt.NBTTagCompound compound) {
        compound.setInteger("x", pos.getX());
        compound.setInteger("y", pos.getY());
        compound.setInteger("z", pos.getZ());
        return compound;
    }
    public net.minecraft.nbt.NBTTagCompound func_189515_b(net.minecraft.nbt.NBTTagCompound compound) { return writeToNBT(compound); }

    /** readFromNBT: the position. */
    public void readFromNBT(net.minecraft.nbt.NBTTagCompound compound) {
        pos = new BlockPos(compound.getInteger("x"), compound.getInteger("y"), compound.getInteger("z"));
    }
    public void func_145839_a(net.minecraft.nbt.NBTTagCompound compound) { readFromNBT(compound); }
}
