// Stand-in for Minecraft (not served by any registry): the six sides of a block.
package net.minecraft.util;

public enum EnumFacing { DOWN, UP, NORTH, SOUTH, WEST, EAST }
