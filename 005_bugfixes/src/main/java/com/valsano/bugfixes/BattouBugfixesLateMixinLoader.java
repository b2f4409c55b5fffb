/*
 * Tells MixinBooter which mixin configs to apply late, and gates each config on the mods and
 * classes it patches. MixinBooter takes the list from getMixinConfigs and then consults
 * shouldMixinConfigQueue for each name. Each mod-specific config is queued only when its mod id is
 * loaded and the named class files can be found on the launch class loader. Any name with no
 * branch is refused.
 */
package com.valsano.bugfixes;

import java.util.Arrays;
import java.util.List;

import net.minecraft.launchwrapper.Launch;

import zone.rong.mixinbooter.Context;
import zone.rong.mixinbooter.ILateMixinLoader;
import zone.rong.mixinbooter.MixinLoader;

@MixinLoader
public final class BattouBugfixesLateMixinLoader implements ILateMixinLoader {
    private static final String TOFU_SALT = "mixins.battou_bugfixes.tofucraft_salt.json";
    private static final String TOFU_VILLAGER = "mixins.battou_bugfixes.tofucraft_villager.json";
    private static final String MODULARUI_JEI = "mixins.battou_bugfixes.modularui_jei.json";
    private static final String MAELSTROM = "mixins.battou_bugfixes.maelstrom.json";
    private static final String VILLAGE_NAMES = "mixins.battou_bugfixes.villagenames.json";
    private static final String VANILLA = "mixins.battou_bugfixes.vanilla.json";

    @Override
    public List<String> getMixinConfigs() {
        // Every name returned here needs a matching branch in shouldMixinConfigQueue; otherwise it
        // falls through to false and is never applied.
        return Arrays.asList(TOFU_SALT, TOFU_VILLAGER, MODULARUI_JEI, MAELSTROM, VILLAGE_NAMES, VANILLA);
    }

    @Override
    public boolean shouldMixinConfigQueue(Context context) {
        String mixinConfig = context.mixinConfig();
        if (TOFU_SALT.equals(mixinConfig)) {
            // Checking the class files as well as the mod id keeps this config off any tofucraft
            // build that lacks either patched class.
            return context.isModPresent("tofucraft")
                    && hasClassResource("cn/mcmod/tofucraft/tileentity/TileEntitySaltFurnace.class")
                    && hasClassResource("cn/mcmod/tofucraft/inventory/ContainerSaltFurnace.class");
        }

        if (TOFU_VILLAGER.equals(mixinConfig)) {
            return context.isModPresent("tofucraft")
                    && hasClassResource("cn/mcmod/tofucraft/entity/villager/VillagerTofu1.class");
        }

        if (MODULARUI_JEI.equals(mixinConfig)) {
            return context.isModPresent("modularui")
                    && context.isModPresent("jei")
                    && hasClassResource("com/cleanroommc/modularui/integration/jei/ModularScreenJEIHandler.class");
        }

        if (MAELSTROM.equals(mixinConfig)) {
            return context.isModPresent("mm")
                    && hasClassResource("com/barribob/MaelstromMod/entity/entities/gauntlet/EntityAbstractMaelstromGauntlet.class");
        }

        if (VILLAGE_NAMES.equals(mixinConfig)) {
            return context.isModPresent("villagenames")
                    && hasClassResource("astrotibs/villagenames/integration/ModObjects.class");
        }

        // PlayerChunkMapEntry is vanilla and loads only when the server runs: always queued.
        if (VANILLA.equals(mixinConfig)) {
            return true;
        }

        return false;
    }

    /**
     * Looks up the .class file as a resource instead of loading the class, so the check does not
     * itself load the target before mixins are applied.
     */
    private static boolean hasClassResource(String resourcePath) {
        return Launch.classLoader.getResource(resourcePath) != null;
    }
}
