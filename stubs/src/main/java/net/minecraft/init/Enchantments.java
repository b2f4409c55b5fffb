// Stand-in for Minecraft (not served by any registry): the game's enchantments the parts use, with the game's ids.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;

public class Enchantments {
    public static final Enchantment LOOTING = new Enchantment(21, "lootBonus", 3);
    public static final Enchantment field_185304_p = LOOTING;
    /** SHARPNESS */
    public static final Enchantment field_185302_k = new Enchantment(16, "damage.all", EnumEnchantmentType.WEAPON, 5);
    /** UNBREAKING */
    public static final Enchantment field_185307_s = new Enchantment(34, "durability", EnumEnchantmentType.BREAKABLE, 3);
    /** POWER */
    public static final Enchantment field_185309_u = new Enchantment(48, "arrowDamage", EnumEnchantmentType.BOW, 5);
}
