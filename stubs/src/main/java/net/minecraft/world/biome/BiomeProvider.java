// Stand-in for Minecraft (not served by any registry): which biome lies where.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;

public abstract class BiomeProvider {
    public abstract Biome getBiome(BlockPos pos);

    public Biome func_180631_a(BlockPos pos) { return getBiome(pos); }
}
