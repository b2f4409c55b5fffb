/*
 * Registers a Forge mod that needs lootr loaded first; the class holds only its id.
 */
package com.valsano.lootrfix;

import net.minecraftforge.fml.common.Mod;

@Mod(modid = LootrTickFix.MODID, name = "Lootr Tick Fix", version = "1.0.0", dependencies = "required-after:lootr")
public final class LootrTickFix {
    public static final String MODID = "lootr_tick_fix";
}
