// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagByteArray extends NBTBase {
    private final byte[] data;

    public NBTTagByteArray(byte[] data) { this.data = data; }

    public byte[] getByteArray() { return data; }

    @Override public byte getId() { return 7; }

    @Override public NBTBase copy() { return new NBTTagByteArray(data.clone()); }

    /**
     * Arrays.toString form, unlike the game's SNBT text.
     */
    @Override public String toString() { return java.util.Arrays.toString(data); }
}
