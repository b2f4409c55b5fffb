// Stand-in for Minecraft (not served by any registry).
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
