// Stand-in for Minecraft (not served by any registry): a generated chunk, its blocks taken from the primer,
// with its height map and its populated flag.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.world.World;

public class Chunk {
    public final int x;
    public final int z;
    public final int field_76635_g;
    public final int field_76647_h;
    private final World world;
    private final ChunkPrimer primer;
    private final int[] heightMap = new int[256];
    private boolean terrainPopulated;

    public Chunk(World worldIn, ChunkPrimer primer, int x, int z) {
        this.world = worldIn;
        this.primer = primer;
        this.x = this.field_76635_g = x;
        this.z = this.field_76647_h = z;
    }

    /** An empty chunk at x, z. */
    public Chunk(World worldIn, int x, int z) { this(worldIn, new ChunkPrimer(), x, z); }

    public World getWorld() { return world; }

    /** The state at chunk-local x, y, z; null for air. */
    public IBlockState getBlockState(int lx, int y, int lz) { return y < 0 || y > 255 ? null : primer.getBlockState(lx, y, lz); }

    /** generateSkylightMap: the stand-in computes the height map (the first air above the top block of each column). */
    public void generateSkylightMap() {
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int top = 0;
                for (int y = 255; y >= 0; y--) {
                    if (primer.getBlockState(lx, y, lz) != null) { top = y + 1; break; }
                }
                heightMap[lz << 4 | lx] = top;
            }
        }
    }

    public void func_76603_b() { generateSkylightMap(); }

    public int getHeightValue(int lx, int lz) { return heightMap[lz << 4 | lx]; }
    public int func_76611_b(int lx, int lz) { return getHeightValue(lx, lz); }

    public void setTerrainPopulated(boolean value) { terrainPopulated = value; }
    public void func_177446_d(boolean value) { setTerrainPopulated(value); }
    public boolean isTerrainPopulated() { return terrainPopulated; }
    public boolean func_177419_t() { return terrainPopulated; }
}
