/*
 * Redirects three calls inside setModLecternState. Each redirect receives the original receiver
 * and arguments and performs the same call through reflection on TileEntity or World. Any
 * exception is swallowed, so the surrounding method continues either way.
 */
package com.valsano.bugfixes.mixin;

import java.lang.reflect.Method;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Skips the lectern tile entity calls when the tile entity is missing.
@Mixin(targets = "astrotibs.villagenames.integration.ModObjects", remap = false)
public abstract class MixinModObjects {
    /**
     * Because every redirect uses require = 0, a target that is not found leaves only that one
     * call unpatched.
     */
    @Redirect(
            method = "setModLecternState(Lnet/minecraft/world/World;IIIILnet/minecraft/util/EnumFacing;II)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/tileentity/TileEntity;func_189515_b(Lnet/minecraft/nbt/NBTTagCompound;)Lnet/minecraft/nbt/NBTTagCompound;"
            ),
            require = 0
    )
    private static NBTTagCompound battouBugfixes$writeLecternNbtIfPresent(TileEntity lecternTE,
            NBTTagCompound oldNBT) {
        // Returning the incoming compound leaves the caller's value as it was. The same happens
        // when the call fails or yields something other than a compound.
        if (lecternTE == null) {
            return oldNBT;
        }

        try {
            Method method = TileEntity.class.getMethod("func_189515_b", NBTTagCompound.class);
            Object result = method.invoke(lecternTE, oldNBT);
            // Any exception from the lectern's own write comes wrapped by invoke and lands in the
            // catch below.
            return result instanceof NBTTagCompound ? (NBTTagCompound) result : oldNBT;
        } catch (Throwable ignored) {
        }

        return oldNBT;
    }

    @Redirect(
            method = "setModLecternState(Lnet/minecraft/world/World;IIIILnet/minecraft/util/EnumFacing;II)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/tileentity/TileEntity;func_145839_a(Lnet/minecraft/nbt/NBTTagCompound;)V"
            ),
            require = 0
    )
    private static void battouBugfixes$readLecternNbtIfPresent(TileEntity lecternTE,
            NBTTagCompound oldNBT) {
        // With no tile entity there is nothing to read into, so the compound is dropped.
        if (lecternTE == null) {
            return;
        }

        try {
            Method method = TileEntity.class.getMethod("func_145839_a", NBTTagCompound.class);
            method.invoke(lecternTE, oldNBT);
        } catch (Throwable ignored) {
        }
    }

    @Redirect(
            method = "setModLecternState(Lnet/minecraft/world/World;IIIILnet/minecraft/util/EnumFacing;II)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/World;func_175690_a(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/tileentity/TileEntity;)V"
            ),
            require = 0
    )
    private static void battouBugfixes$setLecternTileEntityIfPresent(World world, BlockPos pos,
            TileEntity lecternTE) {
        // When world or lecternTE is null, no tile entity is placed at pos. A failure inside the
        // set call is likewise swallowed.
        if (world == null || lecternTE == null) {
            return;
        }

        try {
            Method method = World.class.getMethod("func_175690_a", BlockPos.class, TileEntity.class);
            method.invoke(world, pos, lecternTE);
        } catch (Throwable ignored) {
        }
    }
}
