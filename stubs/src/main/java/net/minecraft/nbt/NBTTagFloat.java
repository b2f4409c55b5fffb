// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive {
    public NBTTagFloat(float data) { super(data); }

    @Override public byte getId() { return 5; }

    @Override public NBTBase copy() { return new NBTTagFloat(value.floatValue()); }
}
