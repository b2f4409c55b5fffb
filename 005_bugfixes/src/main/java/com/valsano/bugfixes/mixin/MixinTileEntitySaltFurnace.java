/*
 * Keeps nulls out of the salt furnace's shadowed furnaceItemStacks list and out of what its
 * inventory methods return or store. Null returns from func_70301_a, func_70298_a and func_70304_b
 * become ItemStack.field_190927_a. A null argument to func_70299_a is swapped for that value
 * before the method body runs. The whole list is swept after each func_73660_a call and after
 * func_145839_a reads NBT.
 */
package com.valsano.bugfixes.mixin;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "cn.mcmod.tofucraft.tileentity.TileEntitySaltFurnace",
        remap = false
)
public abstract class MixinTileEntitySaltFurnace {
    /**
     * This must match the field's name and type in the target class. The helpers below replace
     * null entries in it, and rebuild the list when the field itself is null.
     */
    @Shadow
    private NonNullList<ItemStack> furnaceItemStacks;

    @Inject(method = "func_73660_a", at = @At("RETURN"))
    private void battouBugfixes$sanitizeAfterTick(CallbackInfo callbackInfo) {
        battouBugfixes$sanitizeInventory();
    }

    @Inject(method = "func_145839_a", at = @At("RETURN"))
    private void battouBugfixes$sanitizeAfterRead(NBTTagCompound compound,
            CallbackInfo callbackInfo) {
        battouBugfixes$sanitizeInventory();
    }

    @Inject(method = "func_70301_a", at = @At("RETURN"), cancellable = true)
    private void battouBugfixes$getStackEmptyInsteadOfNull(int slot,
            CallbackInfoReturnable<ItemStack> callbackInfo) {
        if (callbackInfo.getReturnValue() == null) {
            callbackInfo.setReturnValue(ItemStack.field_190927_a);
            // Only the reported slot is repaired here; the full sweep waits for the next tick or
            // read.
            battouBugfixes$replaceNullSlot(slot);
        }
    }

    @Inject(method = "func_70298_a", at = @At("RETURN"), cancellable = true)
    private void battouBugfixes$decrStackEmptyInsteadOfNull(int slot, int amount,
            CallbackInfoReturnable<ItemStack> callbackInfo) {
        if (callbackInfo.getReturnValue() == null) {
            callbackInfo.setReturnValue(ItemStack.field_190927_a);
        }
        // Sweeps every slot after each call, whether or not the return was null.
        battouBugfixes$sanitizeInventory();
    }

    @Inject(method = "func_70304_b", at = @At("RETURN"), cancellable = true)
    private void battouBugfixes$removeStackEmptyInsteadOfNull(int slot,
            CallbackInfoReturnable<ItemStack> callbackInfo) {
        if (callbackInfo.getReturnValue() == null) {
            callbackInfo.setReturnValue(ItemStack.field_190927_a);
        }
        // Runs whatever the return value was, so a null left in that slot is replaced.
        battouBugfixes$replaceNullSlot(slot);
    }

    /**
     * argsOnly with ordinal 0 selects the first ItemStack parameter, so only the stack argument is
     * changed.
     */
    @ModifyVariable(
            method = "func_70299_a",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private ItemStack battouBugfixes$setStackEmptyInsteadOfNull(ItemStack value) {
        return value == null ? ItemStack.field_190927_a : value;
    }

    private void battouBugfixes$sanitizeInventory() {
        // A null list is replaced by a new NonNullList of 4 field_190927_a entries, and no sweep
        // is needed.
        if (furnaceItemStacks == null) {
            furnaceItemStacks = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
            return;
        }

        for (int i = 0; i < furnaceItemStacks.size(); i++) {
            if (furnaceItemStacks.get(i) == null) {
                furnaceItemStacks.set(i, ItemStack.field_190927_a);
            }
        }
    }

    private void battouBugfixes$replaceNullSlot(int slot) {
        // Out-of-range slots are ignored, so a bad index cannot throw here.
        if (furnaceItemStacks != null && slot >= 0 && slot < furnaceItemStacks.size()
                && furnaceItemStacks.get(slot) == null) {
            furnaceItemStacks.set(slot, ItemStack.field_190927_a);
        }
    }
}
