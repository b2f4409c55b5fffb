// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagByte extends NBTPrimitive {
    public NBTTagByte(byte data) { super(data); }

    @Override public byte getId() { return 1; }

    @Override public NBTBase copy() { return new NBTTagByte(value.byteValue()); }
}
