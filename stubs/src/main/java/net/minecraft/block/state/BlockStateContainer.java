// Stand-in for Minecraft (not served by any registry): every state of a block, one for each combination of
// its properties' values; withProperty moves between them.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties = new ArrayList<>();
    private final List<IBlockState> validStates = new ArrayList<>();

    /**
     * This stub checks no property names or value counts, and keeps properties in the order given;
     * the game checks both and sorts properties by name, which sets the order of the states.
     */
    public BlockStateContainer(Block blockIn, IProperty<?>... propertiesIn) {
        this.block = blockIn;
        Collections.addAll(properties, propertiesIn);
        List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (IProperty<?> p : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getAllowedValues()) {
                    Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<IProperty<?>, Comparable<?>> c : combos) validStates.add(new StateImplementation(c));
    }

    public Block getBlock() { return block; }

    public List<IBlockState> getValidStates() { return Collections.unmodifiableList(validStates); }
    public List<IBlockState> func_177619_a() { return getValidStates(); }

    public IBlockState getBaseState() { return validStates.get(0); }
    public IBlockState func_177621_b() { return getBaseState(); }

    public List<IProperty<?>> getProperties() { return Collections.unmodifiableList(properties); }

    public class StateImplementation implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Map<IProperty<?>, Comparable<?>> values) { this.values = Collections.unmodifiableMap(values); }

        @Override public Block getBlock() { return block; }

        public Map<IProperty<?>, Comparable<?>> getProperties() { return values; }

        @Override
        public <T extends Comparable<T>> T getValue(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return property.getValueClass().cast(values.get(property));
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState withProperty(IProperty<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            if (!property.getAllowedValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
            for (IBlockState s : validStates) {
                Map<IProperty<?>, Comparable<?>> other = ((StateImplementation) s).values;
                boolean same = true;
                for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
                    Object want = e.getKey() == property ? value : e.getValue();
                    if (!want.equals(other.get(e.getKey()))) { same = false; break; }
                }
                if (same) return s;
            }
            throw new IllegalStateException("no state " + property + "=" + value + " in " + block);
        }

        /**
         * A state with no properties still prints "[]" here; the game prints the block's name
         * alone.
         */
        @Override public String toString() {
            StringBuilder b = new StringBuilder(String.valueOf(block.getRegistryName())).append('[');
            String sep = "";
            for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) { b.append(sep).append(e.getKey().getName()).append('=').append(e.getValue()); sep = ","; }
            return b.append(']').toString();
        }
    }
}
