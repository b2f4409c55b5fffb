// Stand-in for SlashBlade (not served by any registry): a named value in a blade's tag, read and written
// through one accessor per key.
package mods.flammpfeil.slashblade;

import net.minecraft.nbt.NBTTagCompound;

@SuppressWarnings("rawtypes")
public abstract class TagPropertyAccessor<T extends Comparable> {
    public final String tag;

    protected TagPropertyAccessor(String tag) { this.tag = tag; }

    public abstract T get(NBTTagCompound tagCompound);

    /** Writes the value and answers it. */
    public abstract T set(NBTTagCompound tagCompound, T value);

    public boolean exists(NBTTagCompound tagCompound) { return tagCompound.func_74764_b(tag); }

    public static class TagPropertyInteger extends TagPropertyAccessor<Integer> {
        public TagPropertyInteger(String tag) { super(tag); }
        @Override public Integer get(NBTTagCompound t) { return t.func_74762_e(tag); }
        @Override public Integer set(NBTTagCompound t, Integer value) { t.func_74768_a(tag, value); return value; }

        /** Adds value and answers the value kept. */
        public Integer add(NBTTagCompound t, Integer value) { set(t, get(t) + value); return get(t); }
    }

    /** An integer kept between min and max. */
    public static class TagPropertyIntegerWithRange extends TagPropertyInteger {
        public final int min, max;

        public TagPropertyIntegerWithRange(String tag, int min, int max) {
            super(tag);
            this.min = min;
            this.max = max;
        }

        @Override public Integer set(NBTTagCompound t, Integer value) { return super.set(t, Math.max(min, Math.min(max, value))); }

        /** Adds value if the sum stays in range and answers true; out of range it answers false and changes
         *  nothing, unless forced, when the sum is clamped into the range. */
        public boolean tryAdd(NBTTagCompound t, Integer value, boolean force) {
            long sum = (long) get(t) + value;
            if (sum < min || sum > max) {
                if (!force) return false;
            }
            set(t, (int) Math.max(min, Math.min(max, sum)));
            return true;
        }
    }

    public static class TagPropertyFloat extends TagPropertyAccessor<Float> {
        public TagPropertyFloat(String tag) { super(tag); }
        @Override public Float get(NBTTagCompound t) { return t.func_74760_g(tag); }
        @Override public Float set(NBTTagCompound t, Float value) { t.func_74776_a(tag, value); return value; }
    }

    public static class TagPropertyBoolean extends TagPropertyAccessor<Boolean> {
        public TagPropertyBoolean(String tag) { super(tag); }
        @Override public Boolean get(NBTTagCompound t) { return t.func_74767_n(tag); }
        @Override public Boolean set(NBTTagCompound t, Boolean value) { t.func_74757_a(tag, value); return value; }
    }

    public static class TagPropertyString extends TagPropertyAccessor<String> {
        public TagPropertyString(String tag) { super(tag); }
        @Override public String get(NBTTagCompound t) { return t.func_74779_i(tag); }
        @Override public String set(NBTTagCompound t, String value) { t.func_74778_a(tag, value); return value; }
    }
}
