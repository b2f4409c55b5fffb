// Stand-in for Dungeon Additions (not served by any registry): the Void Blossom boss. A hit on one of its parts
// is reflected: everything around takes half of it. Beaten, it leaves a summon spawner where it stood.
package com.dungeon_additions.da.entity.blossom;

import com.dungeon_additions.da.util.ModUtils;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class EntityAbstractVoidBlossom extends EntityLivingBase implements IEntityMultiPart {
    public EntityAbstractVoidBlossom(World worldIn) { super(worldIn); }

    /** attackEntityFromPart */
    @Override
    public boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage) {
        ModUtils.handleAreaImpact(damage, target -> damage * 0.5F, this,
                new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v), new EntityDamageSource("thorns", this), 6.0F, 0, false);
        return this.func_70097_a(source, damage);
    }

    public void turnBossIntoSummonSpawner(BlockPos pos) {
        this.field_70170_p.func_175656_a(pos, Blocks.field_150474_ac.func_176223_P());
    }
}
