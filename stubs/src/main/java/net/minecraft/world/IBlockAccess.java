// Stand-in for Minecraft (not served by any registry): read access to blocks.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    IBlockState getBlockState(BlockPos pos);

    IBlockState func_180495_p(BlockPos pos);

    boolean isAirBlock(BlockPos pos);
}
