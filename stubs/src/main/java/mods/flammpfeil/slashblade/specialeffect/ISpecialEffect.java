// Stand-in for SlashBlade (not served by any registry): a special effect a blade can carry.
package mods.flammpfeil.slashblade.specialeffect;

public interface ISpecialEffect {
    /** Subscribes the effect's handlers; SpecialEffects.init() calls it for each registered effect. */
    void register();

    int getDefaultRequiredLevel();

    String getEffectKey();
}
