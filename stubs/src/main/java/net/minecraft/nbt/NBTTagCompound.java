// Stand-in for Minecraft (not served by any registry): an NBT compound is a map from key to tag. Members
// stand under their MCP names and, where the code calls them so, their runtime (SRG) names.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order, where the game's compound uses a HashMap with no set key order.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public Set<String> getKeySet() { return tagMap.keySet(); }

    public Set<String> func_150296_c() { return getKeySet(); }

    public int getSize() { return tagMap.size(); }

    /**
     * A null value is stored here; the game throws IllegalArgumentException for it.
     */
    public void setTag(String key, NBTBase value) { tagMap.put(key, value); }

    public void setByte(String key, byte value) { tagMap.put(key, new NBTTagByte(value)); }

    public void setShort(String key, short value) { tagMap.put(key, new NBTTagShort(value)); }

    public void setInteger(String key, int value) { tagMap.put(key, new NBTTagInt(value)); }

    public void setLong(String key, long value) { tagMap.put(key, new NBTTagLong(value)); }

    public void setUniqueId(String key, UUID value) {
        setLong(key + "Most", value.getMostSignificantBits());
        setLong(key + "Least", value.getLeastSignificantBits());
    }

    public UUID getUniqueId(String key) { return new UUID(getLong(key + "Most"), getLong(key + "Least")); }

    public boolean hasUniqueId(String key) { return hasKey(key + "Most", 99) && hasKey(key + "Least", 99); }

    public void setFloat(String key, float value) { tagMap.put(key, new NBTTagFloat(value)); }

    public void setDouble(String key, double value) { tagMap.put(key, new NBTTagDouble(value)); }

    public void setString(String key, String value) { tagMap.put(key, new NBTTagString(value)); }

    public void setByteArray(String key, byte[] value) { tagMap.put(key, new NBTTagByteArray(value)); }

    public void setIntArray(String key, int[] value) { tagMap.put(key, new NBTTagIntArray(value)); }

    public void setBoolean(String key, boolean value) { setByte(key, (byte) (value ? 1 : 0)); }

    public NBTBase getTag(String key) { return tagMap.get(key); }

    public byte getTagId(String key) {
        NBTBase tag = tagMap.get(key);
        return tag == null ? 0 : tag.getId();
    }

    public boolean hasKey(String key) { return tagMap.containsKey(key); }

    /** With type 99, any number counts. */
    public boolean hasKey(String key, int type) {
        int id = getTagId(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive number(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : null;
    }

    public byte getByte(String key) { NBTPrimitive n = number(key); return n == null ? 0 : n.getByte(); }

    public short getShort(String key) { NBTPrimitive n = number(key); return n == null ? 0 : n.getShort(); }

    public int getInteger(String key) { NBTPrimitive n = number(key); return n == null ? 0 : n.getInt(); }

    public long getLong(String key) { NBTPrimitive n = number(key); return n == null ? 0L : n.getLong(); }

    public float getFloat(String key) { NBTPrimitive n = number(key); return n == null ? 0F : n.getFloat(); }

    public double getDouble(String key) { NBTPrimitive n = number(key); return n == null ? 0D : n.getDouble(); }

    public String getString(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : "";
    }

    public byte[] getByteArray(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagByteArray ? ((NBTTagByteArray) tag).getByteArray() : new byte[0];
    }

    public int[] getIntArray(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagIntArray ? ((NBTTagIntArray) tag).getIntArray() : new int[0];
    }

    public NBTTagCompound getCompoundTag(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList getTagList(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.tagCount() == 0 || list.getTagType() == type) return list;
        }
        return new NBTTagList();
    }

    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public void removeTag(String key) { tagMap.remove(key); }

    public void merge(NBTTagCompound other) {
        for (String key : other.tagMap.keySet()) {
            NBTBase tag = other.tagMap.get(key);
            if (tag instanceof NBTTagCompound && tagMap.get(key) instanceof NBTTagCompound) {
                ((NBTTagCompound) tagMap.get(key)).merge((NBTTagCompound) tag);
            } else {
                tagMap.put(key, tag.copy());
            }
        }
    }

    @Override public boolean isEmpty() { return tagMap.isEmpty(); }

    @Override public byte getId() { return 10; }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) copy.setTag(e.getKey(), e.getValue().copy());
        return copy;
    }

    /**
     * Gives Map.toString text, key=value, not the game's key:value form; NBTBase equality and
     * hashing go through this text.
     */
    @Override public String toString() { return tagMap.toString(); }

    // runtime (SRG) names
    public void func_74782_a(String key, NBTBase value) { setTag(key, value); }
    public void func_74774_a(String key, byte value) { setByte(key, value); }
    public void func_74768_a(String key, int value) { setInteger(key, value); }
    public void func_74772_a(String key, long value) { setLong(key, value); }
    public void func_74776_a(String key, float value) { setFloat(key, value); }
    public void func_74780_a(String key, double value) { setDouble(key, value); }
    public void func_74778_a(String key, String value) { setString(key, value); }
    public void func_74757_a(String key, boolean value) { setBoolean(key, value); }
    public NBTBase func_74781_a(String key) { return getTag(key); }
    public boolean func_74764_b(String key) { return hasKey(key); }
    public boolean func_150297_b(String key, int type) { return hasKey(key, type); }
    public byte func_74771_c(String key) { return getByte(key); }
    public int func_74762_e(String key) { return getInteger(key); }
    public long func_74763_f(String key) { return getLong(key); }
    public float func_74760_g(String key) { return getFloat(key); }
    public double func_74769_h(String key) { return getDouble(key); }
    public String func_74779_i(String key) { return getString(key); }
    public NBTTagCompound func_74775_l(String key) { return getCompoundTag(key); }
    public NBTTagList func_150295_c(String key, int type) { return getTagList(key, type); }
    public boolean func_74767_n(String key) { return getBoolean(key); }
    public void func_82580_o(String key) { removeTag(key); }
    public NBTTagCompound func_74737_b() { return copy(); }
    public void func_186854_a(String key, UUID value) { setUniqueId(key, value); }
    public UUID func_186857_a(String key) { return getUniqueId(key); }
    public boolean func_186855_b(String key) { return hasUniqueId(key); }
}
