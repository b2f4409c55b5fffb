// Stand-in for Minecraft (not served by any registry): how rare an item is shown.
package net.minecraft.item;

public enum EnumRarity { COMMON, UNCOMMON, RARE, EPIC }
