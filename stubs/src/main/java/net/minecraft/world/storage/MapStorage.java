// Stand-in for Minecraft (not served by any registry): a world's saved data by name. The stand-in keeps it
// in memory and writes no files, so data not set in this run is not found.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
    private final Map<String, WorldSavedData> loadedDataMap = new HashMap<>();

    public WorldSavedData getOrLoadData(Class<? extends WorldSavedData> clazz, String dataIdentifier) {
        WorldSavedData data = loadedDataMap.get(dataIdentifier);
        return clazz.isInstance(data) ? data : null;
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String dataIdentifier) { return getOrLoadData(clazz, dataIdentifier); }

    public void setData(String dataIdentifier, WorldSavedData data) { loadedDataMap.put(dataIdentifier, data); }

    public void func_75745_a(String dataIdentifier, WorldSavedData data) { setData(dataIdentifier, data); }
}
