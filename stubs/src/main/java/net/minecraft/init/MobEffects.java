// Stand-in for Minecraft (not served by any registry): the game's potion effects the parts use.
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects {
    /** SLOWNESS */
    public static final Potion field_76421_d = effect("slowness", true);
    /** HASTE */
    public static final Potion field_76422_e = effect("haste", false);
    /** MINING_FATIGUE */
    public static final Potion field_76419_f = effect("mining_fatigue", true);
    /** NAUSEA */
    public static final Potion field_76431_k = effect("nausea", true);
    /** BLINDNESS */
    public static final Potion field_76440_q = effect("blindness", true);
    /** HUNGER */
    public static final Potion field_76438_s = effect("hunger", true);
    /** WEAKNESS */
    public static final Potion field_76437_t = effect("weakness", true);
    /** POISON */
    public static final Potion field_76436_u = effect("poison", true);
    /** WITHER */
    public static final Potion field_82731_v = effect("wither", true);

    private static Potion effect(String name, boolean bad) { return new Potion(bad).setRegistryName("minecraft", name); }
}
