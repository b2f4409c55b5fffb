// Stand-in for Minecraft (not served by any registry): the blocks of a chunk being generated, 16 x 256 x 16.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;

public class ChunkPrimer {
    private final IBlockState[] data = new IBlockState[65536];

    private static int getBlockIndex(int x, int y, int z) { return x << 12 | z << 8 | y; }

    /** The state at chunk-local x, y, z; null for air. */
    public IBlockState getBlockState(int x, int y, int z) { return data[getBlockIndex(x, y, z)]; }

    public IBlockState func_177856_a(int x, int y, int z) { return getBlockState(x, y, z); }

    public void setBlockState(int x, int y, int z, IBlockState state) { data[getBlockIndex(x, y, z)] = state; }

    public void func_177855_a(int x, int y, int z, IBlockState state) { setBlockState(x, y, z, state); }
}
