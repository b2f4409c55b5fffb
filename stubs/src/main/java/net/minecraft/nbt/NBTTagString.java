// Stand-in for Minecraft (not served by any registry).
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    private final String data;

    /**
     * The text is put inside the quotes unescaped, unlike the game's, which escapes them.
     */
    public NBTTagString(String data) { this.data = data; }

    public String getString() { return data; }

    public String func_150285_a_() { return data; }

    @Override public byte getId() { return 8; }

    @Override public NBTBase copy() { return new NBTTagString(data); }

    @Override public boolean isEmpty() { return data.isEmpty(); }

    @Override public String toString() { return '"' + data + '"'; }
}
