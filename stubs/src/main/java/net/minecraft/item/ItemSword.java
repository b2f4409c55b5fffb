// Stand-in for Minecraft (not served by any registry): a sword, the kind of item weapon enchantments fit.
package net.minecraft.item;

public class ItemSword extends Item {
}
