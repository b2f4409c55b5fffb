// Stand-in for SlashBlade (not served by any registry): its anvil handler. A blade with a proud soul (any item
// in the right slot here) is repaired: the output is the blade, mended, with its repair counter one up.
package mods.flammpfeil.slashblade.event;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class AnvilEventHandler {
    @SubscribeEvent
    public void onAnvil(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        if (left.isEmpty() || !(left.getItem() instanceof ItemSlashBlade)) return;
        if (event.getRight().isEmpty()) return;
        ItemStack out = left.copy();
        out.setItemDamage(0);
        ItemSlashBlade.RepairCount.add(ItemSlashBlade.getItemTagCompound(out), 1);
        event.setOutput(out);
        event.setCost(1);
    }
}
