// Stand-in for Minecraft (not served by any registry): a whole-number block state property, min to max.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Equal here only as the same object; in the game, properties with the same name and values count
 * as equal.
 */
public class PropertyInteger implements IProperty<Integer> {
    private final String name;
    private final List<Integer> allowedValues = new ArrayList<>();

    protected PropertyInteger(String name, int min, int max) {
        if (min < 0 || max <= min) throw new IllegalArgumentException("Invalid range for " + name + ": " + min + ".." + max);
        this.name = name;
        for (int i = min; i <= max; i++) allowedValues.add(i);
    }

    public static PropertyInteger create(String name, int min, int max) { return new PropertyInteger(name, min, max); }

    public static PropertyInteger func_177719_a(String name, int min, int max) { return create(name, min, max); }

    @Override public String getName() { return name; }

    @Override public Collection<Integer> getAllowedValues() { return Collections.unmodifiableList(allowedValues); }

    @Override public Class<Integer> getValueClass() { return Integer.class; }

    @Override public String toString() { return name + allowedValues; }
}
