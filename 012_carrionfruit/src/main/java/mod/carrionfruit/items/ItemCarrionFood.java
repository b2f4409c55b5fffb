/*
 * A food item that also feeds kills to SlashBlade blade stands. Its constructors fix the settings
 * for each instance: use duration, experience on eating, an iced flag, drink versus eat animation,
 * and a kill amount equal to the food amount. Left-clicking a stand with a blade, on the server,
 * adds that amount to the blade's tag, shows particles in a box in front of the player, and
 * consumes one item unless field_75098_d is set. Eating runs the base handler first, then may
 * grant an experience orb and, for iced food, applies the player effects. Rarity and the tooltip
 * both follow the experience flag.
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
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemFood;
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

public class ItemCarrionFood extends ItemFood{

	/**
	 * These defaults hold for the shorter constructors: isDrink stays false in both, and both set
	 * the duration to 32 again.
	 */
	private int itemUseDuration = 32;
	/**
	 * Each constructor copies the food amount here, so a food worth 4 adds 4 kills to a blade.
	 */
	private int killCountAmout = 0;
	private boolean canGetExperience = false;
	private boolean isIced = false;
	private boolean isDrink = false;

	public ItemCarrionFood(String name, int amount, float saturation, int durations, boolean isExperienceFood, boolean isIced, boolean canDrink) {
		super(amount, saturation, false);

		this.setRegistryName(name);
		this.func_77655_b(name);
		this.func_77637_a(CreativeTabs.field_78039_h);

		canGetExperience = isExperienceFood;

		this.isIced = isIced;


		// The full constructor calls func_77848_i for experience or iced food, the four-argument
		// one only for experience food, and the two-argument one never calls it.
		if(canGetExperience || this.isIced){
			func_77848_i();
		}



		itemUseDuration = durations;

		isDrink = canDrink;


		this.setKillCountAmout(amount);

	}
	/**
	 * Never iced and never drunk, with the default 32-tick use duration.
	 */
	public ItemCarrionFood(String name, int amount, float saturation, boolean isExperienceFood) {
		super(amount, saturation, false);

		this.setRegistryName(name);
		this.func_77655_b(name);
		this.func_77637_a(CreativeTabs.field_78039_h);

		canGetExperience = isExperienceFood;

		isIced = false;

		if(canGetExperience){
			func_77848_i();
		}


		itemUseDuration = 32;

		this.setKillCountAmout(amount);

	}
	/**
	 * Uses a fixed saturation of 0.6, with no experience, not iced, and the eat animation.
	 */
	public ItemCarrionFood(String name, int amount) {
		super(amount, 0.6F, false);

		this.setRegistryName(name);
		this.func_77655_b(name);
		this.func_77637_a(CreativeTabs.field_78039_h);

		canGetExperience = false;
		isIced = false;

		itemUseDuration = 32;

		this.setKillCountAmout(amount);
	}

	@Override
	public EnumRarity func_77613_e(ItemStack stack) {
		if(canGetExperience)
			return EnumRarity.UNCOMMON;
		else
			return EnumRarity.COMMON;

	}

	public int func_77626_a(ItemStack stack) {

		return itemUseDuration;
	}

	protected void setKillCountAmout(int killCountAmout) {
		this.killCountAmout = killCountAmout;
	}

	public int getKillCountAmout() {
		return killCountAmout;
	}

	@Override
	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity)
	{
		// Returns false on the client. The server returns true for a stand, so the stand takes no hit,
		// and false for any other entity, which the attack then reaches.
		if(player.field_70170_p.field_72995_K) return false;

		if(entity instanceof EntityBladeStand) {

			EntityBladeStand stand = (EntityBladeStand) entity;
			if(stand.hasBlade()){
				NBTTagCompound bladeTag = ItemSlashBlade.getItemTagCompound(stand.getBlade());
				ItemSlashBlade.KillCount.tryAdd(bladeTag, this.getKillCountAmout(), true);

				AxisAlignedBB fanBox = this.getEffectAABB(player);
				// Places 30 particles at uniform random points in the 2x2x2 box from
				// getEffectAABB, one coordinate per axis as min + nextFloat()*(max-min). The cast
				// holds because the client already returned above.
				for (int i = 0; i < 30; i++) {
					((WorldServer) player.field_70170_p).func_180505_a(EnumParticleTypes.VILLAGER_HAPPY, false, fanBox.field_72340_a + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72336_d - fanBox.field_72340_a), fanBox.field_72338_b + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72337_e - fanBox.field_72338_b), fanBox.field_72339_c + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72334_f - fanBox.field_72339_c), 1, 0, 0, 0, 0);
				}
				//critical hit effect
				player.func_71009_b(entity);
				player.field_70170_p.func_184148_a(null, stand.field_70165_t, stand.field_70163_u, stand.field_70161_v, SoundEvents.field_187739_dZ, SoundCategory.PLAYERS, 1.0F, 1.0F);


				if(!player.field_71075_bZ.field_75098_d)
					stack.func_190918_g(1);

				player.func_71029_a(StatList.func_188057_b(this));

			}

			// This sits outside the hasBlade check, so an iced item gets the stand effect even on
			// an empty stand, and there it is neither consumed nor counted.
			if(this.isIced) {
				if(stand.func_70027_ad()) {
					stand.func_70066_B();
				}
			}
		}
		return entity instanceof EntityBladeStand;
	}

	@Override
	 public void func_77849_c(ItemStack stack, World worldIn, EntityPlayer player)
    {
		super.func_77849_c(stack, worldIn, player);
		//exist EXP
		if(canGetExperience){
			// nextInt(4)+3 gives 3 to 6 points in a single orb.
			rewardEXP(player, field_77697_d.nextInt(4) + 3);
		}

		if(this.isIced) {
			if (player.func_70027_ad()) {
				player.func_184185_a(SoundEvents.field_187541_bC, 0.2F, 1.2F + 0.8F * player.func_70681_au().nextFloat());
				player.func_70066_B();
			}

			// Runs for every iced food, whether or not the check above passed.
			player.func_70691_i(2);
		}

    }

	public EnumAction func_77661_b(ItemStack stack)
    {
        return isDrink?EnumAction.DRINK:EnumAction.EAT;
    }

	/**
	 * The orb is built on both sides but spawned only on the server, one block above the owner's y
	 * position.
	 */
	public static void rewardEXP(EntityPlayer owner, int value) {

		World world = owner.field_70170_p;
		EntityXPOrb entity = new EntityXPOrb(world, owner.field_70165_t, owner.field_70163_u + 1, owner.field_70161_v, value);
		if (!world.field_72995_K) {
			world.func_72838_d(entity);
		}
	}

	/**
	 * Gives a cube of side 2 centred two blocks along the look vector from eye height. Example:
	 * eye at (0,65,0) looking along +X gives centre (2,65,0) and a box from (1,64,-1) to (3,66,1).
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

		// The experience line appears only for foods built with the experience flag, and the two
		// usage lines always follow it.
		if(canGetExperience){
			tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.eaten.gain_experience.desc"));

		}

		tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.desc"));
		tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.kill_count.desc"));
	}

}
