package mod.carrionfruit.world;

import java.util.Random;

import mod.carrionfruit.BlockRegistry;
import mod.carrionfruit.blocks.BlockPlantProudsoulFlower;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Scatters proudsoul flowers over the surface of overworld chunks: one chunk in RARITY gets a patch
 * of TRIES attempts, each at a random column of the chunk, planting where the top is free and the
 * block below holds the flower (grass or dirt).
 */
public class WorldGenPlantProudsoulFlower implements IWorldGenerator {
	private static final int RARITY = 4;
	private static final int TRIES = 8;

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		if (world.field_73011_w == null || world.field_73011_w.getDimension() != 0) {
			return;
		}
		if (random.nextInt(RARITY) != 0) {
			return;
		}
		BlockPlantProudsoulFlower flower = BlockRegistry.PROUDSOULFLOWER;
		IBlockState state = flower.func_176223_P();
		for (int i = 0; i < TRIES; i++) {
			int x = chunkX * 16 + random.nextInt(16);
			int z = chunkZ * 16 + random.nextInt(16);
			BlockPos pos = world.func_175645_m(new BlockPos(x, 0, z));
			if (flower.func_176196_c(world, pos)) {
				world.func_180501_a(pos, state, 2);
			}
		}
	}

}
