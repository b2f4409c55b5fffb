// Stand-in for Minecraft (not served by any registry): a bow, the kind of item bow enchantments fit.
package net.minecraft.item;

public class ItemBow extends Item {
}
