/*
 * A material item that adds exactly one kill to the blade on a SlashBlade blade stand when a
 * player left-clicks the stand with it. On the server it then scatters 30 particles in a box in
 * front of the player and plays a critical-hit effect and a sound at the stand. It also uses up
 * one powder unless the player's field_75098_d flag is set, and records a use stat. Rarity is
 * always RARE, and the tooltip adds two localized usage lines.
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
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemCarrionPowder extends Item{

	public ItemCarrionPowder(String name) {
		this.func_77655_b(name);
		this.setRegistryName(name);
		this.func_77637_a(CreativeTabs.field_78035_l);
	}






	@Override
	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity)
	{
		// The client returns false before any check, so the tag change, particles and consumption
		// happen once, on the server.
		if(player.field_70170_p.field_72995_K) return false;

		if(entity instanceof EntityBladeStand) {

			EntityBladeStand stand = (EntityBladeStand) entity;
			// A stand without a blade leaves the stack and the tag untouched.
			if(stand.hasBlade()){
				NBTTagCompound bladeTag = ItemSlashBlade.getItemTagCompound(stand.getBlade());
				// The increment is fixed at 1, unlike the per-instance amounts in ItemCarrion and
				// ItemCarrionFood.
				ItemSlashBlade.KillCount.tryAdd(bladeTag, 1, true);

				AxisAlignedBB fanBox = this.getEffectAABB(player);
				// Each axis takes min + nextFloat()*(max-min), a uniform point inside the box. The
				// cast to WorldServer holds because the client case has already returned.
				for (int i = 0; i < 30; i++) {
					((WorldServer) player.field_70170_p).func_180505_a(EnumParticleTypes.VILLAGER_HAPPY, false, fanBox.field_72340_a + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72336_d - fanBox.field_72340_a), fanBox.field_72338_b + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72337_e - fanBox.field_72338_b), fanBox.field_72339_c + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72334_f - fanBox.field_72339_c), 1, 0, 0, 0, 0);
				}
				//critical hit effect
				player.func_71009_b(entity);
				player.field_70170_p.func_184148_a(null, stand.field_70165_t, stand.field_70163_u, stand.field_70161_v, SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 1.0F, 1.0F);


				if(!player.field_71075_bZ.field_75098_d)
					stack.func_190918_g(1);

				player.func_71029_a(StatList.func_188057_b(this));

			}
		}

		// A successful feed does not return true here, unlike ItemCarrionFood, so the base result
		// decides whether the click goes on as an attack.
		return super.onLeftClickEntity(stack, player, entity);
	}

	/**
	 * Gives a cube of side 2 centred two blocks along the look vector from eye height. Example:
	 * eye at (10,70,10) looking along -Z gives centre (10,70,8) and a box from (9,69,7) to
	 * (11,71,9).
	 */
	private AxisAlignedBB getEffectAABB(EntityPlayer player) {

		double range = 2.0D;
		double radius = 1.0D;

		Vec3d srcVec = new Vec3d(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
		Vec3d lookVec = player.func_70040_Z();
		Vec3d destVec = srcVec.func_72441_c(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range);
		return new AxisAlignedBB(destVec.field_72450_a - radius, destVec.field_72448_b - radius, destVec.field_72449_c - radius, destVec.field_72450_a + radius, destVec.field_72448_b + radius, destVec.field_72449_c + radius);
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
