// Stand-in for Minecraft (not served by any registry): a numeric tag. Each holds its number as a Number.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {
    protected final Number value;

    protected NBTPrimitive(Number value) { this.value = value; }

    public long getLong() { return value.longValue(); }

    public int getInt() { return value.intValue(); }

    public short getShort() { return value.shortValue(); }

    public byte getByte() { return value.byteValue(); }

    public double getDouble() { return value.doubleValue(); }

    public float getFloat() { return value.floatValue(); }

    public int func_150287_d() { return getInt(); }

    public float func_150288_h() { return getFloat(); }

    public double func_150286_g() { return getDouble(); }

    public long func_150291_c() { return getLong(); }

    public byte func_150290_f() { return getByte(); }

    @Override public String toString() { return String.valueOf(value); }
}
