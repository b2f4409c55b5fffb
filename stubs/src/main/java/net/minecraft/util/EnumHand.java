// Stand-in for Minecraft (not served by any registry).
package net.minecraft.util;

public enum EnumHand { MAIN_HAND, OFF_HAND }
