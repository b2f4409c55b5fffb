// Stand-in for SlashBlade (not served by any registry): loads each blade model once and keeps it; a model that
// cannot be read gives null.
package mods.flammpfeil.slashblade.client.model;

import java.util.HashMap;
import java.util.Map;
import mods.flammpfeil.slashblade.client.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;

public class BladeModelManager {
    private static final BladeModelManager INSTANCE = new BladeModelManager();
    private final Map<ResourceLocationRaw, WavefrontObject> cache = new HashMap<>();

    public static BladeModelManager getInstance() { return INSTANCE; }

    public WavefrontObject getModel(ResourceLocationRaw location) {
        return cache.computeIfAbsent(location, loc -> {
            try {
                return new WavefrontObject(loc);
            } catch (RuntimeException e) {
                return null;
            }
        });
    }
}
