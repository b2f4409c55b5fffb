/*
 * Core-mod entry point that hands the loader two transformer class names as strings, so renaming
 * either class means changing the string too. Every other hook returns null or does nothing. The
 * TransformerExclusions prefix keeps classes in this mod's own package from passing through
 * transformers.
 */
package com.valsano.slashbladecapcrt;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Hands this mod's two class transformers to the game; named by FMLCorePlugin in the jar manifest.
 */
@IFMLLoadingPlugin.Name("SlashBladeCapCrT")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.TransformerExclusions("com.valsano.slashbladecapcrt.")
public final class SlashBladeCapCrTLoadingPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        return new String[] {
            "com.valsano.slashbladecapcrt.SlashBladeFreezeTransformer",
            "com.valsano.slashbladecapcrt.SilverLightingAnvilTransformer"
        };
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
