// Stand-in for Minecraft (not served by any registry): a block, a registry entry with a default state.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final java.util.Random RANDOM = new java.util.Random();
    /** blockState: every state of this block, made by createBlockState. */
    protected final net.minecraft.block.state.BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    protected int lightValue;
    protected boolean needsRandomTick;
    protected SoundType blockSoundType;
    protected boolean enableStats = true;
    protected net.minecraft.creativetab.CreativeTabs displayOnCreativeTab;

    public Block() {
        field_176227_L = func_180661_e();
        defaultState = field_176227_L.getBaseState();
    }

    protected net.minecraft.block.state.BlockStateContainer createBlockState() { return new net.minecraft.block.state.BlockStateContainer(this); }
    protected net.minecraft.block.state.BlockStateContainer func_180661_e() { return createBlockState(); }
    public net.minecraft.block.state.BlockStateContainer getBlockState() { return field_176227_L; }
    public net.minecraft.block.state.BlockStateContainer func_176194_O() { return field_176227_L; }
    protected final void setDefaultState(IBlockState state) { defaultState = state; }
    protected final void func_180632_j(IBlockState state) { setDefaultState(state); }
    private String translationKey = "";

    public IBlockState getDefaultState() { return defaultState; }

    public final IBlockState func_176223_P() { return getDefaultState(); }

    public Block setTranslationKey(String key) { translationKey = key; return this; }

    public Block func_149663_c(String key) { return setTranslationKey(key); }

    public String getTranslationKey() { return "tile." + translationKey; }

    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }

    /** setLightLevel: the light given off, 0..1, kept as 0..15. */
    public Block func_149715_a(float value) { lightValue = (int) (15.0F * value); return this; }
    public int getLightValue() { return lightValue; }
    public Block func_149675_a(boolean tick) { needsRandomTick = tick; return this; }
    public boolean getTickRandomly() { return needsRandomTick; }
    public boolean func_149653_t() { return needsRandomTick; }
    public Block func_149672_a(SoundType sound) { blockSoundType = sound; return this; }
    public SoundType getSoundType() { return blockSoundType; }
    public Block func_149649_H() { enableStats = false; return this; }
    public Block func_149647_a(net.minecraft.creativetab.CreativeTabs tab) { displayOnCreativeTab = tab; return this; }

    /** updateTick: a scheduled or random tick; a plain block does nothing. */
    public void func_180650_b(net.minecraft.world.World worldIn, net.minecraft.util.math.BlockPos pos, IBlockState state, java.util.Random rand) {}

    /** canPlaceBlockAt: only where nothing stands (the stand-in has no replaceable blocks but air). */
    public boolean func_176196_c(net.minecraft.world.World worldIn, net.minecraft.util.math.BlockPos pos) { return worldIn.isAirBlock(pos); }

    public int func_149745_a(java.util.Random random) { return 1; }
    public int quantityDropped(IBlockState state, int fortune, java.util.Random random) { return func_149745_a(random); }
    /** getItemDropped: the block's own item. */
    public net.minecraft.item.Item func_180660_a(IBlockState state, java.util.Random rand, int fortune) { return net.minecraft.item.Item.func_150898_a(this); }
    /** damageDropped */
    public int func_180651_a(IBlockState state) { return 0; }

    /** Forge: what breaking the block drops, as a plain block rolls it. */
    public void getDrops(net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> drops, net.minecraft.world.IBlockAccess world, net.minecraft.util.math.BlockPos pos, IBlockState state, int fortune) {
        java.util.Random rand = world instanceof net.minecraft.world.World ? ((net.minecraft.world.World) world).field_73012_v : RANDOM;
        int count = quantityDropped(state, fortune, rand);
        for (int i = 0; i < count; i++) {
            net.minecraft.item.Item item = func_180660_a(state, rand, fortune);
            if (item != net.minecraft.init.Items.field_190931_a) drops.add(new net.minecraft.item.ItemStack(item, 1, func_180651_a(state)));
        }
    }

    /** Forge: whether this block, as soil, holds the plant above it, by the plant's type. */
    public boolean canSustainPlant(IBlockState state, net.minecraft.world.IBlockAccess world, net.minecraft.util.math.BlockPos pos, net.minecraft.util.EnumFacing direction, net.minecraftforge.common.IPlantable plantable) {
        if (plantable instanceof BlockBush && ((BlockBush) plantable).func_185514_i(state)) return true;
        switch (plantable.getPlantType(world, pos.up())) {
            case Nether: return this == net.minecraft.init.Blocks.field_150425_aM;
            case Crop: return this == net.minecraft.init.Blocks.field_150458_ak;
            case Plains: return this == net.minecraft.init.Blocks.field_150349_c || this == net.minecraft.init.Blocks.field_150346_d || this == net.minecraft.init.Blocks.field_150458_ak;
            default: return false;
        }
    }
    /** getBlockFromName: a block by its registry name, from Forge's registry or the game's own blocks; null if none. */
    public static Block getBlockFromName(String name) {
        net.minecraft.util.ResourceLocation key = new net.minecraft.util.ResourceLocation(name);
        Block block = net.minecraftforge.fml.common.registry.ForgeRegistries.BLOCKS.getValue(key);
        if (block != null) return block;
        for (java.lang.reflect.Field f : net.minecraft.init.Blocks.class.getFields()) {
            try {
                Object value = f.get(null);
                if (value instanceof Block && key.equals(((Block) value).getRegistryName())) return (Block) value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    public static Block func_149684_b(String name) { return getBlockFromName(name); }

    /** Forge: whether a placed block of this state gets a tile entity, and the one it gets. */
    public boolean hasTileEntity(IBlockState state) { return false; }
    public net.minecraft.tileentity.TileEntity createTileEntity(net.minecraft.world.World world, IBlockState state) { return null; }
}
