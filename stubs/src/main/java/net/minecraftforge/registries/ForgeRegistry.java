// Stand-in for Forge (not served by any registry): a registry is an ordered map from name to thing.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Class<V> type;

    public ForgeRegistry(Class<V> type) { this.type = type; }

    public Class<V> getRegistrySuperType() { return type; }

    @Override
    public void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new NullPointerException("Can't use a null-name for the registry, object " + value);
        V old = entries.get(key);
        if (old != null && old != value) throw new IllegalArgumentException("The name " + key + " has been registered twice, for " + old + " and " + value);
        entries.put(key, value);
    }

    @SafeVarargs
    @Override
    public final void registerAll(V... values) {
        for (V v : values) register(v);
    }

    @Override public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    @Override public V getValue(ResourceLocation key) { return entries.get(key); }

    /**
     * Gives the value's own name even when it was never registered here, while Forge looks it up
     * and gives null for an unregistered value.
     */
    @Override public ResourceLocation getKey(V value) { return value.getRegistryName(); }

    @Override public Set<ResourceLocation> getKeys() { return entries.keySet(); }

    @Override public Collection<V> getValuesCollection() { return new ArrayList<>(entries.values()); }

    @Override public Iterator<V> iterator() { return getValuesCollection().iterator(); }
}
