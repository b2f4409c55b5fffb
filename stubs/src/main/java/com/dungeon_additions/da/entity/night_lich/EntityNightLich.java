// Stand-in for Dungeon Additions (not served by any registry): the Night Lich. At its death it builds a stone
// brick base where it stood and turns into a summon spawner on top of it.
package com.dungeon_additions.da.entity.night_lich;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityNightLich extends EntityLivingBase {
    public EntityNightLich(World worldIn) { super(worldIn); }

    /** onDeath */
    @Override
    public void func_70645_a(DamageSource cause) {
        BlockPos pos = new BlockPos(this);
        this.field_70170_p.func_175656_a(pos, Blocks.field_150417_aV.func_176223_P());
        turnBossIntoSummonSpawner(pos.up());
    }

    public void turnBossIntoSummonSpawner(BlockPos pos) {
        this.field_70170_p.func_175656_a(pos, Blocks.field_150474_ac.func_176223_P());
    }
}
