// Stand-in for Minecraft (not served by any registry): a list that refuses null entries.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Objects;

public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> create() { return new NonNullList<>(); }
    public static <E> NonNullList<E> func_191196_a() { return create(); }

    /** withSize: size entries, each the given fill. */
    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<>();
        for (int i = 0; i < size; i++) list.add(fill);
        return list;
    }
    public static <E> NonNullList<E> func_191197_a(int size, E fill) { return withSize(size, fill); }

    @Override public boolean add(E e) { return super.add(Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { super.add(i, Objects.requireNonNull(e)); }
    @Override public E set(int i, E e) { return super.set(i, Objects.requireNonNull(e)); }
}
