// Stand-in for Minecraft (not served by any registry): a creative tab; every tab made is listed in CREATIVE_TAB_ARRAY.
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    public static final List<CreativeTabs> CREATIVE_TAB_ARRAY = new ArrayList<>();
    private final String tabLabel;

    public CreativeTabs(String label) {
        this.tabLabel = label;
        CREATIVE_TAB_ARRAY.add(this);
    }

    public String getTabLabel() { return tabLabel; }

    /** getTabIconItem */
    public abstract ItemStack func_78016_d();

    /** getIconItemStack */
    public ItemStack func_151244_d() { return func_78016_d(); }

    @Override public String toString() { return "CreativeTabs{" + tabLabel + "}"; }

    /** MISC, MATERIALS and FOOD; the stand-in's tabs keep no icon. */
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc") { @Override public ItemStack func_78016_d() { return ItemStack.EMPTY; } };
    public static final CreativeTabs field_78035_l = new CreativeTabs("materials") { @Override public ItemStack func_78016_d() { return ItemStack.EMPTY; } };
    public static final CreativeTabs field_78039_h = new CreativeTabs("food") { @Override public ItemStack func_78016_d() { return ItemStack.EMPTY; } };
}
