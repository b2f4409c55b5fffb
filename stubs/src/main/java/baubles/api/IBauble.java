// Stand-in for Baubles (not served by any registry): an item worn in a bauble slot, told when it is put on
// and taken off.
package baubles.api;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IBauble {
    default void onEquipped(ItemStack itemstack, EntityLivingBase player) {}

    default void onUnequipped(ItemStack itemstack, EntityLivingBase player) {}
}
