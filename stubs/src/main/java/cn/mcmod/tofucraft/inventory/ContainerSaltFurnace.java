// Stand-in for TofuCraft (not served by any registry): the salt furnace's container. Shift-click takes the slot's
// whole stack out of the furnace (the player's inventory it goes to is not modelled) and gives a copy of it, or
// null when the slot is empty, as the older inventories had it.
package cn.mcmod.tofucraft.inventory;

import cn.mcmod.tofucraft.tileentity.TileEntitySaltFurnace;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

public class ContainerSaltFurnace extends Container {
    private final TileEntitySaltFurnace furnace;

    public ContainerSaltFurnace(TileEntitySaltFurnace furnace) {
        this.furnace = furnace;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        ItemStack itemstack = null;
        ItemStack stack = furnace.func_70301_a(index);
        if (stack != null && !stack.func_190926_b()) {
            itemstack = stack.copy();
            furnace.func_70304_b(index);
        }
        return itemstack;
    }
}
