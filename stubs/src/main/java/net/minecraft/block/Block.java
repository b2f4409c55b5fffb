// Stand-in for Minecraft (not served by any registry): a block, a registry entry with a default state.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    private final IBlockState defaultState = () -> this;
    private String translationKey = "";

    public IBlockState getDefaultState() { return defaultState; }

    public final IBlockState func_176223_P() { return getDefaultState(); }

    public Block setTranslationKey(String key) { translationKey = key; return this; }

    public Block func_149663_c(String key) { return setTranslationKey(key); }

    public String getTranslationKey() { return "tile." + translationKey; }

    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }
}
