// Stand-in for Minecraft (not served by any registry): the server's chunk provider, here only its save side.
package net.minecraft.world.gen;

import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;

public class ChunkProviderServer implements IChunkProvider {
    public final AnvilChunkLoader field_73247_e; // chunkLoader

    public ChunkProviderServer(AnvilChunkLoader chunkLoader) { field_73247_e = chunkLoader; }

    /** flushToDisk */
    public void func_104112_b() { field_73247_e.func_75818_b(); }
}
