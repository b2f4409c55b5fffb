// Stand-in for Minecraft (not served by any registry): a chest's tile entity.
package net.minecraft.tileentity;

public class TileEntityChest extends TileEntityLockableLoot {}
