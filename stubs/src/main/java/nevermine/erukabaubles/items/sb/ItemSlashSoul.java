// Stand-in for ErukaBaubles (not served by any registry): a slash soul. Struck against a blade stand, it is used
// up and boosts the stand's blade: base attack +0.1 and maximum damage +1.
package nevermine.erukabaubles.items.sb;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.entity.EntityBladeStand;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemSlashSoul extends Item {
    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        if (!(entity instanceof EntityBladeStand) || !((EntityBladeStand) entity).hasBlade()) {
            return false;
        }
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(((EntityBladeStand) entity).getBlade());
        ItemSlashBlade.BaseAttackModifier.set(tag, ItemSlashBlade.BaseAttackModifier.get(tag) + 0.1F);
        ItemSlashBladeNamed.CustomMaxDamage.add(tag, 1);
        stack.shrink(1);
        return true;
    }
}
