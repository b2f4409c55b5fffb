// Stand-in for Minecraft (not served by any registry): a block in a given state.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    Block getBlock();

    default Block func_177230_c() { return getBlock(); }

    /** The value of a property; a state that has no such property refuses. */
    default <T extends Comparable<T>> T getValue(IProperty<T> property) {
        throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + getBlock());
    }

    default <T extends Comparable<T>> T func_177229_b(IProperty<T> property) { return getValue(property); }

    /** The state of the same block with one property changed; a state that has no such property refuses. */
    default <T extends Comparable<T>, V extends T> IBlockState withProperty(IProperty<T> property, V value) {
        throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + getBlock());
    }

    default <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) { return withProperty(property, value); }
}
