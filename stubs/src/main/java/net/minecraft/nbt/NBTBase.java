// Stand-in for Minecraft (not served by any registry): a tag of NBT data.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte getId();

    public abstract NBTBase copy();

    public byte func_74732_a() { return getId(); }

    public NBTBase func_74737_b() { return copy(); }

    public boolean isEmpty() { return false; }

    @Override public boolean equals(Object o) { return o instanceof NBTBase && getId() == ((NBTBase) o).getId() && toString().equals(o.toString()); }

    @Override public int hashCode() { return toString().hashCode(); }
}
