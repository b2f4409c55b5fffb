// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagDouble extends NBTPrimitive {
    public NBTTagDouble(double data) { super(data); }

    @Override public byte getId() { return 6; }

    @Override public NBTBase copy() { return new NBTTagDouble(value.doubleValue()); }
}
