// Stand-in for Minecraft (not served by any registry): a chunk provider, passed along only.
package net.minecraft.world.chunk;

public interface IChunkProvider {}
