/*
 * Registers one mixin config with the early mixin loader, so its mixins are queued before mods are
 * discovered. Every other loading-plugin hook returns null or does nothing, so no ASM transformer,
 * mod container, setup class or access transformer comes from here.
 */
package com.solratra.kablade;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import zone.rong.mixinbooter.IEarlyMixinLoader;

/**
 * Queues the mod discovery mixin early, before the mods are discovered.
 */
public class KabladeLoadingPlugin implements IFMLLoadingPlugin, IEarlyMixinLoader {
    @Override
    public List<String> getMixinConfigs() {
        return Collections.singletonList("mixins.slashblade_performance_optimization.json");
    }

    @Override
    public String[] getASMTransformerClass() {
        // With null, FML adds no class transformer for this plugin; the mixins do all the
        // patching.
        return null;
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
