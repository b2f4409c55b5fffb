// Stand-in for Minecraft (not served by any registry): the client's player, with what its hands hold.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    public EntityPlayerSP(World worldIn, String name) { super(worldIn, name); }

    public ItemStack getHeldItem(EnumHand hand) { return hand == EnumHand.MAIN_HAND ? mainHand : offHand; }
    public ItemStack func_184586_b(EnumHand hand) { return getHeldItem(hand); }

    public void setHeldItem(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }
}
