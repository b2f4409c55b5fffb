// Stand-in for Forge (not served by any registry): the registered dimensions and their loaded worlds.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class DimensionManager {
    private static final Map<Integer, java.util.function.Supplier<WorldProvider>> dimensions = new TreeMap<>();
    private static final Map<Integer, WorldServer> worlds = new TreeMap<>();

    static {
        dimensions.put(0, WorldProvider::new);
        dimensions.put(-1, WorldProvider::new);
        dimensions.put(1, WorldProvider::new);
    }

    public static void registerDimension(int id, java.util.function.Supplier<WorldProvider> provider) {
        if (dimensions.containsKey(id)) throw new IllegalArgumentException(String.format("Failed to register dimension for id %d, One is already registered", id));
        dimensions.put(id, provider);
    }

    public static boolean isDimensionRegistered(int dim) { return dimensions.containsKey(dim); }

    public static WorldServer getWorld(int id) { return worlds.get(id); }

    public static WorldServer[] getWorlds() { return new ArrayList<>(worlds.values()).toArray(new WorldServer[0]); }

    public static void initDimension(int dim) {
        if (worlds.containsKey(dim)) return;
        java.util.function.Supplier<WorldProvider> factory = dimensions.get(dim);
        if (factory == null) throw new IllegalArgumentException(String.format("Provider type for dimension %d does not exist!", dim));
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        WorldProvider provider = factory.get();
        provider.setDimension(dim);
        worlds.put(dim, new WorldServer(server, provider));
    }

    public static void setWorld(int id, WorldServer world) {
        if (world == null) worlds.remove(id);
        else worlds.put(id, world);
    }
}
