/*
 * Hooks the start of func_70636_d on the abstract Maelstrom gauntlet and hands the entity to
 * MaelstromGauntletTargetFix.tick, which does all filtering and retargeting.
 */
package com.valsano.bugfixes.mixin;

import com.valsano.bugfixes.MaelstromGauntletTargetFix;

import net.minecraft.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
        targets = "com.barribob.MaelstromMod.entity.entities.gauntlet.EntityAbstractMaelstromGauntlet",
        remap = false
)
public abstract class MixinEntityMaelstromGauntletTarget {
    /**
     * With require = 0, the game still starts if the method is not found; the hook is then simply
     * absent.
     */
    @Inject(method = "func_70636_d", at = @At("HEAD"), require = 0)
    private void battouBugfixes$targetFinalMaelstromGauntlet(CallbackInfo callbackInfo) {
        MaelstromGauntletTargetFix.tick((Entity) (Object) this);
    }
}
