// Stand-in for Baubles (not served by any registry): quick equipping, as a right-click with a bauble does it.
package baubles.util;

import baubles.api.BaublesApi;
import baubles.api.cap.BaublesContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

public class CommonHelper {
    /** Puts the stack into the first free bauble slot and empties the hand; false when no slot is free. */
    public static boolean tryEquipping(EntityPlayer player, EnumHand hand, ItemStack stack) {
        BaublesContainer baubles = BaublesApi.getBaublesHandler(player);
        for (int slot = 0; slot < baubles.getSlots(); slot++) {
            if (baubles.getStackInSlot(slot).isEmpty()) {
                baubles.setStackInSlot(slot, stack.copy());
                player.setHeldItem(hand, ItemStack.EMPTY);
                return true;
            }
        }
        return false;
    }
}
