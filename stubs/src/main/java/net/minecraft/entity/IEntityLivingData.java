// Stand-in for Minecraft (not served by any registry): data shared by a group of spawned mobs.
package net.minecraft.entity;

public interface IEntityLivingData {
}
