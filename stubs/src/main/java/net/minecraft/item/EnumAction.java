// Stand-in for Minecraft (not served by any registry): what using an item looks like.
package net.minecraft.item;

public enum EnumAction { NONE, EAT, DRINK, BLOCK, BOW }
