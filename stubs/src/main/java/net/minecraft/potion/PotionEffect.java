// Stand-in for Minecraft (not served by any registry): an active effect: its potion, ticks left and amplifier.
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;
    private final int duration;
    private final int amplifier;

    public PotionEffect(Potion potionIn, int durationIn, int amplifierIn) {
        this.potion = potionIn;
        this.duration = durationIn;
        this.amplifier = amplifierIn;
    }

    /** getPotion */
    public Potion func_188419_a() { return potion; }
    /** getDuration */
    public int func_76459_b() { return duration; }
    /** getAmplifier */
    public int func_76458_c() { return amplifier; }

    @Override public String toString() { return potion + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
