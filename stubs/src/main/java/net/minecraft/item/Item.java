// Stand-in for Minecraft (not served by any registry): an item, a registry entry.
package net.minecraft.item;

import java.util.List;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    private String translationKey = "";
    private CreativeTabs tabToDisplayOn;

    public Item setTranslationKey(String key) { translationKey = key; return this; }

    public Item func_77655_b(String key) { return setTranslationKey(key); }

    public String getTranslationKey() { return "item." + translationKey; }

    /** getUnlocalizedName */
    public String func_77658_a() { return getTranslationKey(); }

    public Item setCreativeTab(CreativeTabs tab) { tabToDisplayOn = tab; return this; }

    public Item func_77637_a(CreativeTabs tab) { return setCreativeTab(tab); }

    public CreativeTabs getCreativeTab() { return tabToDisplayOn; }

    public CreativeTabs func_77640_w() { return getCreativeTab(); }

    /** addInformation: the item's own tooltip lines; none by default. */
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {}

    @Override public String toString() { return "Item{" + getRegistryName() + "}"; }
}
