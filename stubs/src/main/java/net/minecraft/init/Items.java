// Stand-in for Minecraft (not served by any registry): the game's own items the parts use.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

/**
 * Only some of the game's items, each built here rather than read from the item registry as in the
 * game; air is an item block here, unlike the game.
 */
public class Items {
    public static final Item AIR = new ItemBlock(Blocks.AIR).setRegistryName("minecraft", "air");
    public static final Item field_190931_a = AIR;
    public static final Item SUGAR = new Item().setRegistryName("minecraft", "sugar");
    public static final Item field_151102_aT = SUGAR;
    public static final Item EGG = new Item().setRegistryName("minecraft", "egg");
    public static final Item field_151110_aK = EGG;
    public static final Item MILK_BUCKET = new Item().setRegistryName("minecraft", "milk_bucket");
    public static final Item field_151117_aB = MILK_BUCKET;
    public static final Item DYE = new Item().setRegistryName("minecraft", "dye");
    public static final Item field_151100_aR = DYE;
    public static final Item WHEAT_SEEDS = new Item().setRegistryName("minecraft", "wheat_seeds");
    public static final Item field_151014_N = WHEAT_SEEDS;
    public static final Item WHEAT = new Item().setRegistryName("minecraft", "wheat");
    public static final Item field_151015_O = WHEAT;
    public static final Item IRON_BLOCK = new ItemBlock(Blocks.IRON_BLOCK).setRegistryName("minecraft", "iron_block");
    public static final Item DIAMOND_BLOCK = new ItemBlock(Blocks.DIAMOND_BLOCK).setRegistryName("minecraft", "diamond_block");
    public static final Item IRON_SWORD = new net.minecraft.item.ItemSword().setRegistryName("minecraft", "iron_sword");
    public static final Item field_151040_l = IRON_SWORD;
}
