// Stand-in for Minecraft (not served by any registry): the local difficulty.
package net.minecraft.world;

public class DifficultyInstance {
    private final float additionalDifficulty;

    public DifficultyInstance(float additionalDifficulty) { this.additionalDifficulty = additionalDifficulty; }

    public float getAdditionalDifficulty() { return additionalDifficulty; }
}
