// Stand-in for Baubles (not served by any registry): the player's container of the expanded inventory, a slot
// for each bauble slot and then the player's 36 inventory slots.
package baubles.common.container;

import baubles.api.BaublesApi;
import baubles.api.cap.BaublesContainer;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerPlayerExpanded extends Container {
    public ContainerPlayerExpanded(EntityPlayer player) {
        BaublesContainer baubles = BaublesApi.getBaublesHandler(player);
        for (int i = 0; i < baubles.getSlots(); i++) func_75146_a(new SlotBaubleHandler(player, baubles, i));
        for (int i = 0; i < 36; i++) func_75146_a(new Slot());
    }

    @Override
    public void func_190896_a(List<ItemStack> items) {
        for (int i = 0; i < items.size(); ++i) func_75139_a(i).func_75215_d(items.get(i));
    }
}
