/*
 * A crop block that accepts only the Blocks.field_150458_ak block as the one it grows on, gives
 * PROUDSOULSEED as its seed, and resolves its harvest item through the SlashBlade item lookup. The
 * overridden count method returns 6. Its getDrops override builds every drop stack itself, using a
 * stack size of 4 when the func_185525_y state check passes and 1 otherwise.
 */
package mod.carrionfruit.blocks;

import java.util.Random;

import mod.carrionfruit.ItemRegistry;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.block.BlockCrops;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockProudSoulCrop extends BlockCrops {

	public BlockProudSoulCrop(String name) {
		this.func_149663_c(name);
		this.setRegistryName(name);
		this.func_149715_a(0.626F);
		this.func_149675_a(true);
		this.func_149672_a(SoundType.field_185850_c);
		this.func_149649_H();
	}

	@Override
	protected boolean func_185514_i(IBlockState state) {
		return state.func_177230_c() == Blocks.field_150458_ak;
	}

	@Override
	protected Item func_149866_i() {
		return ItemRegistry.PROUDSOULSEED;
	}

	@Override
	protected Item func_149865_P() {
		// The harvest item is looked up by domain and name each time this is called, so it follows
		// whatever the SlashBlade lookup returns at that moment.
		ItemStack soul = SlashBlade.findItemStack("flammpfeil.slashblade", "tiny_bladesoul", 1);
		return soul.func_77973_b();

	}

	/**下位推移回数*/
	@Override
	public int func_185526_g() {
		return 6;
	}

	/**地面にドロップした時のアイテムドロップ*/
	@Override
	public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
		// Uses the world's own random source when a full World is given, otherwise the shared
		// block RANDOM.
		Random rand = world instanceof World ? ((World)world).field_73012_v : RANDOM;


		// Each of the count rolls adds its own stack, and a roll that yields Items.field_190931_a
		// adds nothing.
		int count = quantityDropped(state, fortune, rand);
		for(int i = 0; i < count; ++i)
		{
			Item item = func_180660_a(state, rand, fortune);
			if (item != Items.field_190931_a)
			{

				// Example: with count 2, a passing check gives two stacks of 4 (8 items) and a
				// failing one gives two stacks of 1.
				if (func_185525_y(state))
				{
					drops.add(new ItemStack(item, 4, func_180651_a(state)));

				}else{
					drops.add(new ItemStack(item, 1, func_180651_a(state)));
				}
			}
		}


	}

}
