// Stand-in for Minecraft (not served by any registry): a plant that stands on a soil block and drops as items
// when the soil below no longer holds it.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

public class BlockBush extends Block implements IPlantable {
    public BlockBush() { this.func_149675_a(true); }

    /** canPlaceBlockAt: free, and on a soil that holds this plant. */
    @Override
    public boolean func_176196_c(World worldIn, BlockPos pos) {
        IBlockState soil = worldIn.func_180495_p(pos.down());
        return super.func_176196_c(worldIn, pos) && soil.func_177230_c().canSustainPlant(soil, worldIn, pos.down(), EnumFacing.UP, this);
    }

    /** canSustainBush: grass, dirt or farmland. */
    protected boolean func_185514_i(IBlockState state) {
        Block b = state.func_177230_c();
        return b == Blocks.field_150349_c || b == Blocks.field_150346_d || b == Blocks.field_150458_ak;
    }

    @Override
    public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) { func_176475_e(worldIn, pos, state); }

    /** checkAndDropBlock: a plant that cannot stay drops its items and leaves air. */
    protected void func_176475_e(World worldIn, BlockPos pos, IBlockState state) {
        if (!func_180671_f(worldIn, pos, state)) {
            NonNullList<ItemStack> drops = NonNullList.func_191196_a();
            getDrops(drops, worldIn, pos, state, 0);
            for (ItemStack drop : drops) worldIn.func_72838_d(new EntityItem(worldIn, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, drop));
            worldIn.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        }
    }

    /** canBlockStay: the soil below holds it. */
    public boolean func_180671_f(World worldIn, BlockPos pos, IBlockState state) {
        IBlockState soil = worldIn.func_180495_p(pos.down());
        if (state.func_177230_c() == this) return soil.func_177230_c().canSustainPlant(soil, worldIn, pos.down(), EnumFacing.UP, this);
        return func_185514_i(soil);
    }

    /** Forge: crops are Crop plants, other bushes Plains. */
    @Override
    public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) { return this instanceof BlockCrops ? EnumPlantType.Crop : EnumPlantType.Plains; }

    @Override
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() == this ? state : func_176223_P();
    }
}
