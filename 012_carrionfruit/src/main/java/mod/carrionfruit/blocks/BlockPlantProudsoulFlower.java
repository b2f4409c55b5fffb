package mod.carrionfruit.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The proudsoul flower, left by zombies that carried a blade and scattered by world generation. It
 * stands on grass or dirt only, and its item form is the ItemBlock made in ItemRegistry.
 */
public class BlockPlantProudsoulFlower extends BlockBush {

	public BlockPlantProudsoulFlower(String name) {
		this.func_149663_c(name);
		this.setRegistryName(name);
		this.func_149672_a(SoundType.field_185850_c);
	}

	@Override
	protected boolean func_185514_i(IBlockState state) {
		Block soil = state.func_177230_c();
		return soil == Blocks.field_150349_c || soil == Blocks.field_150346_d;
	}

	/** Only grass or dirt below holds it (farmland, which holds other plains plants, does not). */
	@Override
	public boolean func_180671_f(World worldIn, BlockPos pos, IBlockState state) {
		return this.func_185514_i(worldIn.func_180495_p(pos.func_177977_b()));
	}

	@Override
	public boolean func_176196_c(World worldIn, BlockPos pos) {
		return worldIn.func_175623_d(pos) && this.func_180671_f(worldIn, pos, this.func_176223_P());
	}

}
