/*
 * Registers a Forge mod that must load after the baubles mod, and holds the mod id.
 */
package com.valsano.baublesexguifix;

import net.minecraftforge.fml.common.Mod;

@Mod(
        modid = BaublesExGuiFix.MODID,
        name = "BaublesEX GUI Fix",
        version = "1.0.2",
        dependencies = "required-after:baubles"
)
public final class BaublesExGuiFix {
    public static final String MODID = "baublesex_gui_fix";
}
