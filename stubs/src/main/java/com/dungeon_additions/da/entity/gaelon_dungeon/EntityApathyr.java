// Stand-in for Dungeon Additions (not served by any registry): the Apathyr boss, which wakes when summoned
// through its block.
package com.dungeon_additions.da.entity.gaelon_dungeon;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityApathyr extends EntityLivingBase {
    /** Where its block summoned it, or null while it sleeps. */
    public BlockPos summonedAt;

    public EntityApathyr(World worldIn) { super(worldIn); }

    public void onSummonViaBlock(BlockPos pos) { summonedAt = pos; }
}
