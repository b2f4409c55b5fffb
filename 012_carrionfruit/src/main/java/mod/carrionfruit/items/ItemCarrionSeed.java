/*
 * A seed item that plants BlockRegistry.CARRIONCROP, passing Blocks.field_150425_aM as the soil
 * block to the ItemSeeds constructor. It reports the Nether plant type to Forge's planting checks
 * and shows UNCOMMON rarity.
 */
package mod.carrionfruit.items;

import mod.carrionfruit.BlockRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.EnumPlantType;

public class ItemCarrionSeed extends ItemSeeds {

	public ItemCarrionSeed(String name){
		super(BlockRegistry.CARRIONCROP, Blocks.field_150425_aM);
		this.func_77655_b(name);
		this.setRegistryName(name);
		this.func_77637_a(CreativeTabs.field_78035_l);
	}



	/**
	 * The same type is returned for every world and position.
	 */
	@Override
	public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) {
		return EnumPlantType.Nether;
	}

	@Override
	public EnumRarity func_77613_e(ItemStack stack)
    {
        return EnumRarity.UNCOMMON;
    }

}
