/*
 * Replaces reads of VillagerRegistry.FARMER inside tofucraft's registerVillager with the
 * profession that VillagerRegistry.getById(0) returns. When that is null, a newly built farmer
 * profession is used instead.
 */
package com.valsano.bugfixes.mixin;

import net.minecraftforge.fml.common.registry.VillagerRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "cn.mcmod.tofucraft.entity.villager.VillagerTofu1", remap = false)
public abstract class MixinVillagerTofu1 {

    @Redirect(
            method = "registerVillager()V",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraftforge/fml/common/registry/VillagerRegistry;FARMER:Lnet/minecraftforge/fml/common/registry/VillagerRegistry$VillagerProfession;"
            ),
            require = 0
    )
    private static VillagerRegistry.VillagerProfession battouBugfixes$getRegisteredFarmerProfession() {
        // If this returns null, the profession built below is created fresh on each read and is
        // not registered by this code.
        VillagerRegistry.VillagerProfession registered = VillagerRegistry.getById(0);
        if (registered != null) {
            return registered;
        }

        return new VillagerRegistry.VillagerProfession(
                "minecraft:farmer",
                "minecraft:textures/entity/villager/farmer.png",
                "minecraft:textures/entity/zombie_villager/zombie_farmer.png"
        );
    }
}
