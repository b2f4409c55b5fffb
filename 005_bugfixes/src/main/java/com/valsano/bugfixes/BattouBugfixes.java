/*
 * Registers the Forge mod for Minecraft 1.12.2, loading after tofucraft; its only member is the
 * mod id constant.
 */
package com.valsano.bugfixes;

import net.minecraftforge.fml.common.Mod;

@Mod(
        modid = BattouBugfixes.MODID,
        name = "Battou Journey Bugfixes",
        version = "1.0.0",
        acceptedMinecraftVersions = "[1.12.2]",
        dependencies = "after:tofucraft"
)
public final class BattouBugfixes {
    public static final String MODID = "battou_bugfixes";
}
