// Stand-in for Minecraft (not served by any registry): a container whose contents come from a loot table.
package net.minecraft.tileentity;

import net.minecraft.util.ResourceLocation;

public abstract class TileEntityLockableLoot extends TileEntity {
    protected ResourceLocation lootTable;
    protected long lootTableSeed;

    public void setLootTable(ResourceLocation lootTableIn, long seed) {
        this.lootTable = lootTableIn;
        this.lootTableSeed = seed;
    }

    public void func_189404_a(ResourceLocation lootTableIn, long seed) { setLootTable(lootTableIn, seed); }

    public ResourceLocation getLootTable() { return lootTable; }
    public ResourceLocation func_184276_b() { return lootTable; }
    public long getLootTableSeed() { return lootTableSeed; }
}
