/*
 * Defines a non-food item that, when left-clicked on a blade stand holding a blade on the side
 * where field_72995_K is false, adds fixed kill count and proud soul values to the blade's tag. It
 * also lowers the blade's func_77952_i damage by at most 10, plays a sound and calls
 * func_190918_g(1) on the stack unless field_75098_d is set. Both values come from the constructor
 * and are stored through private setters that only the constructor calls.
 */
package mod.carrionfruit.items;

import java.util.List;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.entity.EntityBladeStand;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemPreciousStone extends Item
{
    /**
     * Fixed per instance at construction and read through getKillCount on each stand click;
     * PROUDSOUL below follows the same rule.
     */
    private int KILLCOUNT=0;
    private int PROUDSOUL=0;

    public int getKillCount(){
        return KILLCOUNT;
    }

    private void setKillCount(int killCountIn){
        this.KILLCOUNT = killCountIn;
    }

    public int getProudSoul(){
        return PROUDSOUL;
    }

    private void setProudSoul(int ProudSoulIn){
        this.PROUDSOUL = ProudSoulIn;
    }

    public ItemPreciousStone(String name, int killCountIn, int ProudSoulIn)
    {
        this.func_77655_b(name);
        this.setRegistryName(name);
        this.func_77637_a(CreativeTabs.field_78026_f);
        this.setKillCount(killCountIn);
        this.setProudSoul(ProudSoulIn);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        // Both conditions are joined, so there is no early return: any other entity, or the other
        // side, goes straight to the super call.
        if(entity instanceof EntityBladeStand && !player.field_70170_p.field_72995_K){
            EntityBladeStand stand = (EntityBladeStand)entity;
            if(stand.hasBlade()) {
                NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stand.getBlade());
                ItemSlashBlade.KillCount.tryAdd(tag, this.getKillCount(), true);
                ItemSlashBlade.ProudSoul.tryAdd(tag,this.getProudSoul(), true);
                // repair up to 10 points of blade damage
                if(stand.getBlade().func_77951_h()){
                    int damage = stand.getBlade().func_77952_i();
                    int repair = Math.min(10, damage);
                    stand.getBlade().func_77964_b(damage - repair);
                }
                player.func_71009_b(entity);
                player.field_70170_p.func_184148_a(null, stand.field_70165_t, stand.field_70163_u, stand.field_70161_v, SoundEvents.field_187835_fT, SoundCategory.PLAYERS, 1.0F, 1.8F);
                if(!(player.field_71075_bZ.field_75098_d)) {
                    stack.func_190918_g(1);
                }
                player.func_71029_a(StatList.func_188057_b(this));
            }
        }
        // The result always comes from super, including after points were added. This item does
        // not itself return true for stands.
        return super.onLeftClickEntity(stack, player, entity);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flags){
        super.func_77624_a(stack, world, tooltip, flags);
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.desc"));
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.kill_count.desc"));
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.proud_soul.desc"));
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.repair.desc"));
    }
}
