/*
 * Defines seeds that pass BlockRegistry.PROUDSOULCROP and Blocks.field_150458_ak to ItemSeeds,
 * take their registry name from the given name, and report UNCOMMON rarity for every stack.
 */
package mod.carrionfruit.items;

import mod.carrionfruit.BlockRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemStack;

public class ItemProudSoulSeed extends ItemSeeds
{
    public ItemProudSoulSeed(String name)
    {
        super(BlockRegistry.PROUDSOULCROP, Blocks.field_150458_ak);
        this.func_77655_b(name);
        this.setRegistryName(name);
        this.func_77637_a(CreativeTabs.field_78035_l);
    }

    public EnumRarity func_77613_e(ItemStack stack)
    {
        return EnumRarity.UNCOMMON;
    }
}
