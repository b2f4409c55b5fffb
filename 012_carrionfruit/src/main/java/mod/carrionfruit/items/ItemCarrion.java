/*
 * An item that feeds kills to a blade held by a SlashBlade blade stand. When a player left-clicks
 * a stand that holds a blade, on the server, it adds this instance's kill count to the blade's tag
 * through ItemSlashBlade.KillCount.tryAdd. It then plays a critical-hit effect and a sound at the
 * stand, uses up one item unless the player's field_75098_d flag is set, and records a use stat.
 * The amount is fixed per instance when the item is built, so each registered variant carries its
 * own value.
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
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemCarrion extends Item{

	/**
	 * Kills added to a blade on each use. Only the constructor sets it, through the private
	 * setter.
	 */
	private int KillCount = 0;

	public ItemCarrion(String name, int killCount){
		this.func_77655_b(name);
		this.setRegistryName(name);
		this.func_77637_a(CreativeTabs.field_78026_f);
		this.setKillCount(killCount);
	}

	public int getKillCount(){
		return KillCount;
	}

	private void setKillCount(int killCount) {
		this.KillCount = killCount;
	}

	@Override
	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity)
	{
		// Only the server changes the blade tag, so a click is counted once rather than once per
		// side.
		if(entity instanceof EntityBladeStand && !player.field_70170_p.field_72995_K) {

			EntityBladeStand stand = (EntityBladeStand) entity;
			if(stand.hasBlade()){

				NBTTagCompound bladeTag = ItemSlashBlade.getItemTagCompound(stand.getBlade());
				ItemSlashBlade.KillCount.tryAdd(bladeTag, this.getKillCount(), true);

				//critical hit effect
				player.func_71009_b(entity);
				player.field_70170_p.func_184148_a(null, stand.field_70165_t, stand.field_70163_u, stand.field_70161_v, SoundEvents.field_187825_fO, SoundCategory.PLAYERS, 1.0F, 1.8F);


				// The effect and the kill count apply either way; only the consumption depends on
				// this flag.
				if(!player.field_71075_bZ.field_75098_d)
					stack.func_190918_g(1);

				player.func_71029_a(StatList.func_188057_b(this));

			}
		}
		// The base class result decides whether the normal attack goes on, for stands and for
		// other entities alike.
		return super.onLeftClickEntity(stack, player, entity);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flags) {

		super.func_77624_a(stack, world, tooltip, flags);

		tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.desc"));
		tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.kill_count.desc"));
	}

	public EnumRarity func_77613_e(ItemStack stack) {
		return EnumRarity.RARE;
	}


}
