// Stand-in for Minecraft (not served by any registry): told when the resource packs are reloaded.
package net.minecraft.client.resources;

public interface IResourceManagerReloadListener {
    /** onResourceManagerReload */
    void func_110549_a(IResourceManager resourceManager);
}
