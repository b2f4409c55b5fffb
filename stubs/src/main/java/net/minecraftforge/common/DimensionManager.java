// Stand-in for Forge (not served by any registry): the registered dimensions, each with its DimensionType,
// and their loaded worlds. A world is made from its type's provider and announced with WorldEvent.Load.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class DimensionManager {
    private static final Map<Integer, DimensionType> dimensions = new TreeMap<>();
    private static final Map<Integer, WorldServer> worlds = new TreeMap<>();
    private static final Set<Integer> keepLoaded = new HashSet<>();

    static {
        registerDimension(0, DimensionType.OVERWORLD);
        registerDimension(-1, DimensionType.NETHER);
        registerDimension(1, DimensionType.THE_END);
    }

    public static void registerDimension(int id, DimensionType type) {
        if (dimensions.containsKey(id)) throw new IllegalArgumentException(String.format("Failed to register dimension for id %d, One is already registered", id));
        dimensions.put(id, type);
    }

    public static void unregisterDimension(int id) {
        if (!dimensions.containsKey(id)) throw new IllegalArgumentException(String.format("Failed to unregister dimension for id %d; No provider registered", id));
        dimensions.remove(id);
    }

    public static boolean isDimensionRegistered(int dim) { return dimensions.containsKey(dim); }

    public static DimensionType getProviderType(int dim) {
        DimensionType type = dimensions.get(dim);
        if (type == null) throw new IllegalArgumentException(String.format("Could not get provider type for dimension %d, does not exist", dim));
        return type;
    }

    /** The lowest id from 0 up that no dimension holds. */
    public static int getNextFreeDimId() {
        int next = 0;
        while (dimensions.containsKey(next)) next++;
        return next;
    }

    public static WorldServer getWorld(int id) { return worlds.get(id); }

    public static WorldServer[] getWorlds() { return new ArrayList<>(worlds.values()).toArray(new WorldServer[0]); }

    public static void initDimension(int dim) {
        if (worlds.containsKey(dim)) return;
        DimensionType type;
        try {
            type = getProviderType(dim);
        } catch (Exception e) {
            // as Forge: logged, and no world is made
            org.apache.logging.log4j.LogManager.getLogger("FML").error("Cannot Hotload Dim: {}", dim, e);
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        WorldProvider provider = type.createDimension();
        provider.setDimension(dim);
        // Forge builds a WorldServerMulti that shares the overworld's save handler and calls
        // init() on it; this stub constructs a plain WorldServer and never calls init().
        WorldServer world = new WorldServer(server, provider);
        worlds.put(dim, world);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
    }

    public static void setWorld(int id, WorldServer world) {
        // Only the map changes here; Forge's setWorld also rebuilds the server's world array and
        // its table of tick times.
        if (world == null) worlds.remove(id);
        else worlds.put(id, world);
    }

    public static boolean keepDimensionLoaded(int id, boolean keep) {
        if (keep) keepLoaded.add(id);
        else keepLoaded.remove(id);
        return true;
    }

    /** Unloads a dimension's world (announced with WorldEvent.Unload), unless it is kept loaded. */
    public static void unloadWorld(int id) {
        WorldServer world = worlds.get(id);
        if (world == null || keepLoaded.contains(id)) return;
        // Removed and announced at once here; Forge only queues the id and unloads the world,
        // posting the event, on a later server tick.
        worlds.remove(id);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
    }
}
