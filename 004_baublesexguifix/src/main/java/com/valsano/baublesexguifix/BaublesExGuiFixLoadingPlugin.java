/*
 * Coremod entry point for Forge on 1.12.2. The plugin names one ASM class transformer for FML to
 * load and declines every other hook: null mod container, setup and access-transformer classes,
 * and no use of injected data.
 */
package com.valsano.baublesexguifix;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Registers BaublesExGuiFixTransformer; the jar manifest names this class as its FMLCorePlugin.
 */
@IFMLLoadingPlugin.Name("BaublesExGuiFixCore")
@IFMLLoadingPlugin.MCVersion("1.12.2")
public final class BaublesExGuiFixLoadingPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // A string rather than a class literal, so this method does not load the transformer
        // class; FML instantiates it from the name.
        return new String[] {"com.valsano.baublesexguifix.BaublesExGuiFixTransformer"};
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
