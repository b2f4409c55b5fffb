// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagInt extends NBTPrimitive {
    public NBTTagInt(int data) { super(data); }

    @Override public byte getId() { return 3; }

    @Override public NBTBase copy() { return new NBTTagInt(value.intValue()); }
}
