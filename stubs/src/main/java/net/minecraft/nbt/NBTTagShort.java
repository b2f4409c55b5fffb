// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagShort extends NBTPrimitive {
    public NBTTagShort(short data) { super(data); }

    @Override public byte getId() { return 2; }

    @Override public NBTBase copy() { return new NBTTagShort(value.shortValue()); }
}
