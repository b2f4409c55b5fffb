// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagLong extends NBTPrimitive {
    public NBTTagLong(long data) { super(data); }

    @Override public byte getId() { return 4; }

    @Override public NBTBase copy() { return new NBTTagLong(value.longValue()); }
}
