// Stand-in for Minecraft (not served by any registry): the kinds of item an enchantment fits.
package net.minecraft.enchantment;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemSword;

public enum EnumEnchantmentType {
    ALL, BREAKABLE, WEAPON, BOW;

    /** canEnchantItem */
    public boolean func_77557_a(Item item) {
        switch (this) {
            case ALL: return true;
            case BREAKABLE: return item.func_77612_l() > 0;
            case WEAPON: return item instanceof ItemSword;
            default: return item instanceof ItemBow;
        }
    }
}
