// Stand-in for Baubles (not served by any registry): a bauble slot of the expanded container, over one of the
// player's bauble slots. Putting a stack in fires the bauble events (the old one taken off, the new one put
// on); setStack only sets it.
package baubles.common.container;

import baubles.api.IBauble;
import baubles.api.cap.BaublesContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotBaubleHandler extends Slot {
    private final EntityPlayer player;
    private final BaublesContainer baubles;
    private final int index;

    public SlotBaubleHandler(EntityPlayer player, BaublesContainer baubles, int index) {
        this.player = player;
        this.baubles = baubles;
        this.index = index;
    }

    @Override
    public ItemStack func_75211_c() { return baubles.getStackInSlot(index); }

    @Override
    public void func_75215_d(ItemStack stack) {
        ItemStack old = func_75211_c();
        if (old.getItem() instanceof IBauble) ((IBauble) old.getItem()).onUnequipped(old, player);
        setStack(stack);
        if (stack.getItem() instanceof IBauble) ((IBauble) stack.getItem()).onEquipped(stack, player);
    }

    public void setStack(ItemStack stack) { baubles.setStackInSlot(index, stack); }
}
