// Stand-in for Minecraft (not served by any registry): a block in a given state.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
    Block getBlock();

    default Block func_177230_c() { return getBlock(); }
}
