/*
 * Mixin into Forge's ModDiscoverer that runs after identifyMods returns and edits the returned
 * list in place. Among containers carrying this mod's ID, it keeps the first one per source file
 * and removes later ones whose source resolves to the same path. Containers of any other mod ID
 * are left untouched.
 */
package com.solratra.kablade.mixin;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.discovery.ModDiscoverer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModDiscoverer.class, remap = false)
public class MixinModDiscoverer {

    @Inject(method = "identifyMods", at = @At("RETURN"), remap = false)
    private void kablade$deduplicateOwnContainers(CallbackInfoReturnable<List<ModContainer>> callbackInfo) {
        // The list is changed through its own iterator rather than replaced, so the returned list
        // must support Iterator.remove.
        List<ModContainer> mods = callbackInfo.getReturnValue();
        if (mods == null || mods.isEmpty()) {
            return;
        }

        Set<String> seenOwnContainers = new HashSet<>();
        Iterator<ModContainer> iterator = mods.iterator();
        while (iterator.hasNext()) {
            ModContainer mod = iterator.next();
            if (!"slashblade_performance_optimization".equals(mod.getModId())) {
                continue;
            }
            // Set.add returns false for a path already seen, so with two containers whose sources
            // share one canonical path, the first is kept and the second is removed.
            if (!seenOwnContainers.add(sourceIdentity(mod.getSource()))) {
                iterator.remove();
            }
        }
    }

    /**
     * The canonical path resolves links and dot segments, so two spellings of one file compare
     * equal. If that throws, the normalized absolute path is used instead. Every null source maps
     * to the single key "<null>", so several null-source containers collapse to one.
     */
    private static String sourceIdentity(File source) {
        if (source == null) {
            return "<null>";
        }
        try {
            return source.getCanonicalPath();
        } catch (Exception ignored) {
            return source.getAbsoluteFile().toPath().normalize().toFile().getPath();
        }
    }
}
