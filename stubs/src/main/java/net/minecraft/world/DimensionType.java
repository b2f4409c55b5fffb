// Stand-in for Minecraft/Forge (not served by any registry): a kind of dimension, its id and the provider it
// makes; Forge's register adds new kinds at run time.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class here, where Minecraft's DimensionType is an enum, so it has no values() and cannot
 * be switched on; register still appends to the list that getById walks.
 */
public class DimensionType {
    private static final List<DimensionType> TYPES = new ArrayList<>();
    public static final DimensionType OVERWORLD = register("overworld", "", 0, WorldProvider.class, true);
    public static final DimensionType NETHER = register("the_nether", "_nether", -1, WorldProvider.class, false);
    public static final DimensionType THE_END = register("the_end", "_end", 1, WorldProvider.class, false);

    private final int id;
    private final String name;
    private final String suffix;
    private final Class<? extends WorldProvider> clazz;
    private final boolean loadSpawn;

    private DimensionType(int id, String name, String suffix, Class<? extends WorldProvider> clazz, boolean loadSpawn) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
        this.clazz = clazz;
        this.loadSpawn = loadSpawn;
    }

    public static DimensionType register(String name, String suffix, int id, Class<? extends WorldProvider> provider, boolean keepLoaded) {
        DimensionType type = new DimensionType(id, name, suffix, provider, keepLoaded);
        TYPES.add(type);
        return type;
    }

    public int func_186068_a() { return id; }
    public String getName() { return name; }
    public String func_186065_b() { return name; }
    public String getSuffix() { return suffix; }
    public String func_186067_c() { return suffix; }
    public boolean shouldLoadSpawn() { return loadSpawn; }

    public WorldProvider createDimension() {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new Error("Could not create new dimension", e);
        }
    }

    public WorldProvider func_186070_d() { return createDimension(); }

    public static DimensionType getById(int id) {
        for (DimensionType type : TYPES) if (type.id == id) return type;
        throw new IllegalArgumentException("Invalid dimension id " + id);
    }

    public static DimensionType func_186069_a(int id) { return getById(id); }

    @Override public String toString() { return name; }
}
