// Stand-in for Minecraft (not served by any registry): a packet; the stand-in sends nothing over a wire.
package net.minecraft.network;

public interface Packet<T> {}
