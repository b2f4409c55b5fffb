package com.solratra.kablade.client.model;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

/**
 * ClientProxy registers INSTANCE with the resource manager. Meshes are built from the models and colours of
 * the resources loaded at the time, so a reload drops them and they are built again from the new ones.
 */
public final class BladeLuminousTextureLayer implements IResourceManagerReloadListener {
    public static final BladeLuminousTextureLayer INSTANCE = new BladeLuminousTextureLayer();

    private BladeLuminousTextureLayer() {
    }

    @Override
    public void func_110549_a(IResourceManager resourceManager) {
        StaticBladeMeshCache.clear();
    }
}
