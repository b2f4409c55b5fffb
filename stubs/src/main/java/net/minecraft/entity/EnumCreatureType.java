// Stand-in for Minecraft (not served by any registry): the kinds of creatures a world spawns.
package net.minecraft.entity;

public enum EnumCreatureType { MONSTER, CREATURE, AMBIENT, WATER_CREATURE }
