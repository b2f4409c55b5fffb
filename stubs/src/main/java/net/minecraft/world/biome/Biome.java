// Stand-in for Minecraft (not served by any registry): a biome, by its name.
package net.minecraft.world.biome;

public class Biome {
    private final String biomeName;

    public Biome(String name) { this.biomeName = name; }

    public String getBiomeName() { return biomeName; }

    @Override public String toString() { return biomeName; }

    public static class SpawnListEntry {}
}
