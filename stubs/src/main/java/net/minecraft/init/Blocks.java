// Stand-in for Minecraft (not served by any registry): the game's own blocks.
package net.minecraft.init;

import net.minecraft.block.Block;

/**
 * Only a few of the game's blocks, each built here with just a name, unlike the game, which takes
 * them from the block registry.
 */
public class Blocks {
    public static final Block AIR = new Block().setRegistryName("minecraft", "air");
    public static final Block field_150350_a = AIR;
    public static final Block GRASS = new Block().setRegistryName("minecraft", "grass");
    public static final Block field_150349_c = GRASS;
    public static final Block DIRT = new Block().setRegistryName("minecraft", "dirt");
    public static final Block field_150346_d = DIRT;
    public static final Block STONE = new Block().setRegistryName("minecraft", "stone");
    public static final Block field_150348_b = STONE;
    public static final Block FARMLAND = new Block().setRegistryName("minecraft", "farmland");
    public static final Block field_150458_ak = FARMLAND;
    public static final Block SOUL_SAND = new Block().setRegistryName("minecraft", "soul_sand");
    public static final Block field_150425_aM = SOUL_SAND;
    public static final Block STONEBRICK = new Block().setRegistryName("minecraft", "stonebrick");
    public static final Block field_150417_aV = STONEBRICK;
    public static final Block MOB_SPAWNER = new Block().setRegistryName("minecraft", "mob_spawner");
    public static final Block field_150474_ac = MOB_SPAWNER;
    public static final Block CHEST = new net.minecraft.block.BlockChest().setRegistryName("minecraft", "chest");
    public static final Block field_150486_ae = CHEST;
    public static final Block IRON_BLOCK = new Block().setRegistryName("minecraft", "iron_block");
    public static final Block field_150339_S = IRON_BLOCK;
    public static final Block DIAMOND_BLOCK = new Block().setRegistryName("minecraft", "diamond_block");
    public static final Block field_150484_ah = DIAMOND_BLOCK;
}
