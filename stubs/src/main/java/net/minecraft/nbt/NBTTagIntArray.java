// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

/**
 * Prints as Arrays.toString, not in the game's own text form.
 */
public class NBTTagIntArray extends NBTBase {
    private final int[] data;

    public NBTTagIntArray(int[] data) { this.data = data; }

    public int[] getIntArray() { return data; }

    @Override public byte getId() { return 11; }

    @Override public NBTBase copy() { return new NBTTagIntArray(data.clone()); }

    @Override public String toString() { return java.util.Arrays.toString(data); }
}
