// Stand-in for SilverLighting (not served by any registry): its anvil handlers. A blade and an item give the
// blade back with the item's count added to its proud soul; a blade and a forger's heart give the blade mended, its repair counter one up.
package com.tantacat.silverlighting.registers;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class RegisterEvents {
    /** The item that mends a blade. */
    public static final net.minecraft.item.Item FORGER_HEART = new net.minecraft.item.Item();

    @SubscribeEvent
    public void onAnvilEvent(AnvilUpdateEvent event) {
        if (!(event.getLeft().getItem() instanceof ItemSlashBlade) || event.getRight().isEmpty()
                || event.getRight().getItem() == FORGER_HEART) {
            return;
        }
        ItemStack out = event.getLeft().copy();
        ItemSlashBlade.ProudSoul.add(ItemSlashBlade.getItemTagCompound(out), event.getRight().getCount());
        event.setOutput(out);
        event.setCost(1);
    }

    @SubscribeEvent
    public void onAnvilEvent2(AnvilUpdateEvent event) {
        if (!(event.getLeft().getItem() instanceof ItemSlashBlade) || event.getRight().getItem() != FORGER_HEART) {
            return;
        }
        ItemStack out = event.getLeft().copy();
        out.setItemDamage(0);
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(out);
        ItemSlashBlade.RepairCount.add(tag, 1);
        event.setOutput(out);
        event.setCost(5);
    }
}
