// Stand-in for Minecraft (not served by any registry): a crop with an age 0..7 that grows on random ticks and
// drops its crop when grown, else its seed. The stand-in world is lit everywhere and its farmland is never
// moist, so growth takes the dry-farmland chance.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

public class BlockCrops extends BlockBush {
    /** AGE */
    public static final PropertyInteger field_176488_a = PropertyInteger.func_177719_a("age", 0, 7);

    protected BlockCrops() {
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(this.func_185524_e(), 0));
        this.func_149675_a(true);
        this.func_149672_a(SoundType.field_185850_c);
        this.func_149649_H();
    }

    /** canSustainBush: farmland. */
    @Override
    protected boolean func_185514_i(IBlockState state) { return state.func_177230_c() == Blocks.field_150458_ak; }

    /** getAgeProperty */
    protected PropertyInteger func_185524_e() { return field_176488_a; }
    /** getMaxAge */
    public int func_185526_g() { return 7; }
    /** getAge */
    protected int func_185527_x(IBlockState state) { return state.func_177229_b(this.func_185524_e()); }
    /** withAge */
    public IBlockState func_185528_e(int age) { return this.func_176223_P().func_177226_a(this.func_185524_e(), age); }
    /** isMaxAge */
    public boolean func_185525_y(IBlockState state) { return func_185527_x(state) >= func_185526_g(); }

    /** getSeed */
    protected Item func_149866_i() { return Items.field_151014_N; }
    /** getCrop */
    protected Item func_149865_P() { return Items.field_151015_O; }

    /** updateTick: may age by one, with the game's chance for its soil. */
    @Override
    public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
        super.func_180650_b(worldIn, pos, state, rand);
        if (worldIn.func_180495_p(pos) != state) return;
        int age = func_185527_x(state);
        if (age < func_185526_g()) {
            float f = func_180672_a(this, worldIn, pos);
            if (rand.nextInt((int) (25.0F / f) + 1) == 0) worldIn.func_180501_a(pos, func_185528_e(age + 1), 2);
        }
    }

    /** getGrowthChance: 1, plus 1 for holding soil below and 1/4 for each of the eight around it. */
    protected static float func_180672_a(Block blockIn, World worldIn, BlockPos pos) {
        float f = 1.0F;
        BlockPos below = pos.down();
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                BlockPos p = below.add(i, 0, j);
                IBlockState soil = worldIn.func_180495_p(p);
                float f1 = soil.func_177230_c().canSustainPlant(soil, worldIn, p, EnumFacing.UP, (IPlantable) blockIn) ? 1.0F : 0.0F;
                if (i != 0 || j != 0) f1 /= 4.0F;
                f += f1;
            }
        }
        return f;
    }

    /** grow (bone meal): 2 to 5 ages at once, up to the last. */
    public void func_176487_g(World worldIn, BlockPos pos, IBlockState state) {
        int age = Math.min(func_185527_x(state) + 2 + worldIn.field_73012_v.nextInt(4), func_185526_g());
        worldIn.func_180501_a(pos, func_185528_e(age), 2);
    }

    /** getItemDropped: the crop when grown, else the seed. */
    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return func_185525_y(state) ? func_149865_P() : func_149866_i(); }

    /** Forge: the plain drops, and a grown crop gives 3 + fortune more chances at a seed. */
    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        super.getDrops(drops, world, pos, state, fortune);
        int age = func_185527_x(state);
        Random rand = world instanceof World ? ((World) world).field_73012_v : RANDOM;
        if (age >= func_185526_g()) {
            for (int i = 0; i < 3 + fortune; ++i) {
                if (rand.nextInt(2 * func_185526_g()) <= age) drops.add(new ItemStack(this.func_149866_i(), 1, 0));
            }
        }
    }

    @Override
    protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, field_176488_a); }
}
