/*
 * Declares the 1.12.2 FML coremod plugin, whose only job is to hand one transformer class name to
 * the launcher. It offers no mod container, setup class or access transformer, and injectData
 * ignores the data it receives.
 */
package com.valsano.xaerosaveguard;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Registers XaeroSaveGuardTransformer; the jar manifest names this class as its FMLCorePlugin.
 */
@IFMLLoadingPlugin.Name("XaeroSaveGuardCore")
@IFMLLoadingPlugin.MCVersion("1.12.2")
public final class XaeroSaveGuardLoadingPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // The transformer is given as a plain string, so renaming or moving that class does not
        // update this name.
        return new String[] {"com.valsano.xaerosaveguard.XaeroSaveGuardTransformer"};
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
