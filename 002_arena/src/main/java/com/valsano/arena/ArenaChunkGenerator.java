/*
 * Generates arena world chunks. Each requested chunk is built in one step from a ChunkPrimer that
 * ArenaStructureCache fills for the chunk coordinates. Every other generator hook either does
 * nothing or reports nothing, so the arena gets no spawn entries, no structure lookups and no
 * later population pass.
 */
package com.valsano.arena;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;

public final class ArenaChunkGenerator implements IChunkGenerator {
    private final World world;

    public ArenaChunkGenerator(World world) {
        this.world = world;
        this.world.func_181544_b(64);
    }

    /**
     * Builds a fresh primer on each call and fills it before the Chunk is constructed from it, so
     * the chunk holds the arena blocks from the start.
     */
    public Chunk func_185932_a(int chunkX, int chunkZ) {
        ChunkPrimer primer = new ChunkPrimer();
        ArenaStructureCache.get().fillChunk(primer, chunkX, chunkZ);

        Chunk chunk = new Chunk(this.world, primer, chunkX, chunkZ);
        chunk.func_76603_b();
        chunk.func_177446_d(true);
        return chunk;
    }

    public void func_185931_b(int chunkX, int chunkZ) {
        // Arena chunks are fully generated in func_185932_a.
    }

    public boolean func_185933_a(Chunk chunk, int chunkX, int chunkZ) {
        return false;
    }

    /**
     * Returns an empty list for every creature type and position.
     */
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return Collections.emptyList();
    }

    public BlockPos func_180513_a(World world, String structureName, BlockPos position, boolean findUnexplored) {
        return null;
    }

    public void func_180514_a(Chunk chunk, int chunkX, int chunkZ) {
        // Arena chunks are fully generated in func_185932_a.
    }

    public boolean func_193414_a(World world, String structureName, BlockPos position) {
        return false;
    }
}
