/*
 * A food worth 4 hunger and 0.3 saturation, with UNCOMMON rarity, that spawns one CARRIONSEED item
 * at the player's position each time it is eaten.
 */
package mod.carrionfruit.items;

import mod.carrionfruit.ItemRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemCarrionFruit extends ItemFood{

	public ItemCarrionFruit(String name) {
		super(4, 0.3F, false);
		this.func_77655_b(name);
		this.setRegistryName(name);

		this.func_77637_a(CreativeTabs.field_78039_h);
	}

	public EnumRarity func_77613_e(ItemStack stack) {
		return EnumRarity.UNCOMMON;
	}

	@Override
	 public void func_77849_c(ItemStack stack, World worldIn, EntityPlayer player)
     {
		// The base handler runs first. The seed is then spawned only when the world is not remote,
		// so one copy appears per meal.
		super.func_77849_c(stack, worldIn, player);
		ItemStack seed=new ItemStack(ItemRegistry.CARRIONSEED,1);
		if (!worldIn.field_72995_K)
		{
			EntityItem dropseed = new EntityItem(worldIn, player.field_70165_t, player.field_70163_u, player.field_70161_v, seed);
			worldIn.func_72838_d(dropseed);
		}

     }




}
