// Stand-in for Minecraft (not served by any registry): makes a world's chunks, by runtime (SRG) names.
package net.minecraft.world.gen;

import java.util.List;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;

public interface IChunkGenerator {
    /** generateChunk */
    Chunk func_185932_a(int x, int z);

    /** populate */
    void func_185931_b(int x, int z);

    /** generateStructures */
    boolean func_185933_a(Chunk chunkIn, int x, int z);

    /** getPossibleCreatures */
    List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType creatureType, BlockPos pos);

    /** getNearestStructurePos */
    BlockPos func_180513_a(World worldIn, String structureName, BlockPos position, boolean findUnexplored);

    /** recreateStructures */
    void func_180514_a(Chunk chunkIn, int x, int z);

    /** isInsideStructure */
    boolean func_193414_a(World worldIn, String structureName, BlockPos pos);
}
