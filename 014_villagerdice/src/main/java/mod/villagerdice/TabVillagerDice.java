/*
 * Holds the mod's creative tab, whose icon in both overrides is a new stack of the iron dice.
 * Dices is only touched when an icon is requested, not when the tab is built.
 */
package mod.villagerdice;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class TabVillagerDice {

    public static final CreativeTabs TABVILLAGERDICE = new CreativeTabs("TabVillagerDice") {

        @Override
        public ItemStack func_151244_d() { // getIconItemStack
            return new ItemStack(Dices.IRON_DICE);
        }

        @Override
        public ItemStack func_78016_d() { // getTabIconItem
            return new ItemStack(Dices.IRON_DICE);
        }

    };

}
