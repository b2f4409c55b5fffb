// Stand-in for SlashBlade (not served by any registry): whether an effect may be copied or taken off a blade.
package mods.flammpfeil.slashblade.specialeffect;

import net.minecraft.item.ItemStack;

public interface IRemovable {
    boolean canCopy(ItemStack stack);

    boolean canRemoval(ItemStack stack);
}
