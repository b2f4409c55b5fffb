// Stand-in for Minecraft (not served by any registry): data saved with a world under a name.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData {
    public final String mapName;
    public final String field_76190_i;
    private boolean dirty;

    public WorldSavedData(String name) { this.mapName = this.field_76190_i = name; }

    public abstract void func_76184_a(NBTTagCompound nbt);

    public abstract NBTTagCompound func_189551_b(NBTTagCompound compound);

    public void markDirty() { dirty = true; }
    public void func_76185_a() { markDirty(); }
    public void setDirty(boolean isDirty) { dirty = isDirty; }
    public void func_76186_a(boolean isDirty) { setDirty(isDirty); }
    public boolean isDirty() { return dirty; }
    public boolean func_76188_b() { return dirty; }
}
