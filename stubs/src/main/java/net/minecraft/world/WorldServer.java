// Stand-in for Minecraft (not served by any registry): a world of the server.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, WorldProvider provider) {
        super(provider, false);
        this.server = server;
        this.chunkGenerator = provider == null ? null : provider.func_186060_c();
    }

    /** The provider's chunk generator; null for a plain provider, whose chunks are empty. */
    private final net.minecraft.world.gen.IChunkGenerator chunkGenerator;
    private final java.util.Map<Long, net.minecraft.world.chunk.Chunk> loadedChunks = new java.util.HashMap<>();

    /** A chunk, generated on first use; a generated chunk's blocks become this world's blocks. */
    public net.minecraft.world.chunk.Chunk getChunk(int chunkX, int chunkZ) {
        long key = (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
        net.minecraft.world.chunk.Chunk chunk = loadedChunks.get(key);
        if (chunk != null) return chunk;
        // Generated chunks are never read from saves, populated or unloaded, unlike in Minecraft's
        // server.
        chunk = chunkGenerator == null ? new net.minecraft.world.chunk.Chunk(this, new net.minecraft.world.chunk.ChunkPrimer(), chunkX, chunkZ)
                : chunkGenerator.func_185932_a(chunkX, chunkZ);
        loadedChunks.put(key, chunk);
        if (chunkGenerator != null) {
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 256; y++) {
                net.minecraft.block.state.IBlockState state = chunk.getBlockState(x, y, z);
                if (state != null) blocks.put(new net.minecraft.util.math.BlockPos(chunkX * 16 + x, y, chunkZ * 16 + z), state);
            }
        }
        return chunk;
    }

    public net.minecraft.world.chunk.Chunk func_72964_e(int chunkX, int chunkZ) { return getChunk(chunkX, chunkZ); }
    public net.minecraft.world.chunk.Chunk getChunkFromBlockCoords(net.minecraft.util.math.BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public net.minecraft.world.chunk.Chunk func_175726_f(net.minecraft.util.math.BlockPos pos) { return getChunkFromBlockCoords(pos); }

    @Override
    public net.minecraft.block.state.IBlockState getBlockState(net.minecraft.util.math.BlockPos pos) {
        if (chunkGenerator != null) getChunkFromBlockCoords(pos);
        return super.getBlockState(pos);
    }

    @Override
    public boolean setBlockState(net.minecraft.util.math.BlockPos pos, net.minecraft.block.state.IBlockState state, int flags) {
        if (chunkGenerator != null) getChunkFromBlockCoords(pos);
        return super.setBlockState(pos, state, flags);
    }

    @Override public MinecraftServer getMinecraftServer() { return server; }

    private final net.minecraft.entity.EntityTracker entityTracker = new net.minecraft.entity.EntityTracker();

    public net.minecraft.entity.EntityTracker getEntityTracker() { return entityTracker; }
    public net.minecraft.entity.EntityTracker func_73039_n() { return entityTracker; }

    /** Every particle burst sent from this world, as "type count at x y z", in order. */
    public final java.util.List<String> spawnedParticles = new java.util.ArrayList<>();

    /**
     * Only records the burst and ignores the offsets, speed, long-distance flag and arguments;
     * Minecraft's WorldServer sends the particles to nearby players instead.
     */
    public void spawnParticle(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count,
                              double xOffset, double yOffset, double zOffset, double speed, int... arguments) {
        spawnedParticles.add(type + " " + count + " at " + x + " " + y + " " + z);
    }

    public void func_180505_a(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count,
                              double xOffset, double yOffset, double zOffset, double speed, int... arguments) {
        spawnParticle(type, longDistance, x, y, z, count, xOffset, yOffset, zOffset, speed, arguments);
    }
}
