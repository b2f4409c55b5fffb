/*
 * Patches the tofucraft salt furnace container so that a null result from func_82846_b is replaced
 * by ItemStack.field_190927_a after the original method returns.
 */
package com.valsano.bugfixes.mixin;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "cn.mcmod.tofucraft.inventory.ContainerSaltFurnace", remap = false)
public abstract class MixinContainerSaltFurnace {

    @Inject(method = "func_82846_b", at = @At("RETURN"), cancellable = true)
    private void battouBugfixes$emptyInsteadOfNull(EntityPlayer player, int slotIndex,
            CallbackInfoReturnable<ItemStack> returnable) {
        // Only null is changed; any stack the original returns passes through untouched.
        if (returnable.getReturnValue() == null) {
            returnable.setReturnValue(ItemStack.field_190927_a);
        }
    }
}
