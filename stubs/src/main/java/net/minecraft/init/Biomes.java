// Stand-in for Minecraft (not served by any registry): the game's biomes that the parts name.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;

public class Biomes {
    public static final Biome PLAINS = new Biome("Plains");
    public static final Biome field_76772_c = PLAINS;
}
