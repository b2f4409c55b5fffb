// Stand-in for SlashBlade (not served by any registry): a special attack, run on a blade's charged swing.
package mods.flammpfeil.slashblade.specialattack;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class SpecialAttackBase {
    /** The name the attack is shown under ("flammpfeil.slashblade.specialattack." + name). */
    @Override
    public abstract String toString();

    public abstract void doSpacialAttack(ItemStack stack, EntityPlayer player);
}
