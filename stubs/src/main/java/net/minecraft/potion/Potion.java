// Stand-in for Minecraft (not served by any registry): a kind of potion effect, harmful or not.
package net.minecraft.potion;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final boolean isBadEffect;

    public Potion(boolean isBadEffectIn) { this.isBadEffect = isBadEffectIn; }

    /** isBadEffect */
    public boolean func_76398_f() { return isBadEffect; }

    @Override public String toString() { return String.valueOf(getRegistryName()); }
}
