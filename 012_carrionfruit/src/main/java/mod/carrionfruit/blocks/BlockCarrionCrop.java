package mod.carrionfruit.blocks;

import mod.carrionfruit.ItemRegistry;

import net.minecraft.block.BlockCrops;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.EnumPlantType;

/**
 * The crop that carrion_seed plants on soul sand. It grows through the usual crop ages and drops
 * carrion fruit when grown, its seed otherwise.
 */
public class BlockCarrionCrop extends BlockCrops {

	public BlockCarrionCrop(String name) {
		this.func_149663_c(name);
		this.setRegistryName(name);
		this.func_149675_a(true);
		this.func_149672_a(SoundType.field_185850_c);
		this.func_149649_H();
	}

	/** Stands on soul sand only. */
	@Override
	protected boolean func_185514_i(IBlockState state) {
		return state.func_177230_c() == Blocks.field_150425_aM;
	}

	@Override
	public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) {
		return EnumPlantType.Nether;
	}

	@Override
	protected Item func_149866_i() {
		return ItemRegistry.CARRIONSEED;
	}

	@Override
	protected Item func_149865_P() {
		return ItemRegistry.CARRIONFRUIT;
	}

}
