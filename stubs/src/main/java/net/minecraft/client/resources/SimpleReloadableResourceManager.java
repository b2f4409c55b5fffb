// Stand-in for Minecraft (not served by any registry): the client's resource manager over the active packs;
// a later pack wins over an earlier one.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    private final List<IResourcePack> packs = new ArrayList<>();
    private final List<IResourceManagerReloadListener> reloadListeners = new ArrayList<>();

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        for (int i = packs.size() - 1; i >= 0; i--) {
            IResourcePack pack = packs.get(i);
            if (pack.func_110589_b(location)) {
                InputStream in = pack.func_110590_a(location);
                // The resource here is only the opened stream, with no pack name or metadata,
                // which Minecraft's resource also carries.
                return () -> in;
            }
        }
        throw new FileNotFoundException(location.toString());
    }

    @Override
    public void func_110541_a(List<IResourcePack> newPacks) {
        packs.clear();
        packs.addAll(newPacks);
        for (IResourceManagerReloadListener listener : new ArrayList<>(reloadListeners)) listener.func_110549_a(this);
    }

    @Override
    public void func_110542_a(IResourceManagerReloadListener listener) {
        reloadListeners.add(listener);
        listener.func_110549_a(this);
    }
}
