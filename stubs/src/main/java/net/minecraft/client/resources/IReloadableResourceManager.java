// Stand-in for Minecraft (not served by any registry): a resource manager whose packs can be reloaded.
package net.minecraft.client.resources;

import java.util.List;

public interface IReloadableResourceManager extends IResourceManager {
    /** reloadResources: takes these packs and tells every reload listener */
    void func_110541_a(List<IResourcePack> packs);

    /** registerReloadListener: the listener is also told at once, as the game does */
    void func_110542_a(IResourceManagerReloadListener listener);
}
