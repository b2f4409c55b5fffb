// Stand-in for Minecraft (not served by any registry): the chest, a block with a chest tile entity.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

public class BlockChest extends Block {
    @Override public boolean hasTileEntity(IBlockState state) { return true; }

    @Override public TileEntity createTileEntity(World world, IBlockState state) { return new TileEntityChest(); }
}
