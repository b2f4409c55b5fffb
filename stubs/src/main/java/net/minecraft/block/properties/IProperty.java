// Stand-in for Minecraft (not served by any registry): a named property of block states with its values.
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    String getName();

    default String func_177701_a() { return getName(); }

    Collection<T> getAllowedValues();

    default Collection<T> func_177700_c() { return getAllowedValues(); }

    Class<T> getValueClass();
}
