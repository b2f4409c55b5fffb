// Stand-in for Minecraft (not served by any registry): the game's own blocks.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block AIR = new Block().setRegistryName("minecraft", "air");
    public static final Block field_150350_a = AIR;
}
