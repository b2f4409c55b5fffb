// Stand-in for Minecraft (not served by any registry): a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private final List<NBTBase> tagList = new ArrayList<>();
    private byte tagType;

    public void appendTag(NBTBase nbt) {
        if (tagType == 0) tagType = nbt.getId();
        else if (tagType != nbt.getId()) return;
        tagList.add(nbt);
    }

    public void func_74742_a(NBTBase nbt) { appendTag(nbt); }

    /**
     * Out of range gives null here; the game gives an empty end tag instead.
     */
    public NBTBase get(int idx) { return idx >= 0 && idx < tagList.size() ? tagList.get(idx) : null; }

    public NBTBase func_179238_g(int idx) { return get(idx); }

    public NBTTagCompound getCompoundTagAt(int i) {
        NBTBase b = get(i);
        return b instanceof NBTTagCompound ? (NBTTagCompound) b : new NBTTagCompound();
    }

    public NBTTagCompound func_150305_b(int i) { return getCompoundTagAt(i); }

    public int getIntAt(int i) { NBTBase b = get(i); return b instanceof NBTTagInt ? ((NBTTagInt) b).getInt() : 0; }

    public double getDoubleAt(int i) { NBTBase b = get(i); return b instanceof NBTTagDouble ? ((NBTTagDouble) b).getDouble() : 0; }

    public float getFloatAt(int i) { NBTBase b = get(i); return b instanceof NBTTagFloat ? ((NBTTagFloat) b).getFloat() : 0; }

    public String getStringTagAt(int i) { NBTBase b = get(i); return b instanceof NBTTagString ? ((NBTTagString) b).getString() : ""; }

    public NBTBase removeTag(int i) { return tagList.remove(i); }

    /**
     * No type check here, and a bad index throws; the game skips mismatched tags and only warns on
     * a bad index.
     */
    public void set(int idx, NBTBase nbt) { tagList.set(idx, nbt); }

    public int tagCount() { return tagList.size(); }

    public int func_74745_c() { return tagCount(); }

    public int getTagType() { return tagType; }

    @Override public boolean isEmpty() { return tagList.isEmpty(); }

    @Override public byte getId() { return 9; }

    @Override
    public NBTBase copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase b : tagList) copy.appendTag(b.copy());
        return copy;
    }

    @Override public Iterator<NBTBase> iterator() { return tagList.iterator(); }

    @Override public String toString() { return tagList.toString(); }
}
