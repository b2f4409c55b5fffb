// Stand-in for MaelstromMod (not served by any registry): the base of its mobs. Its death is the base death;
// deathHandledBy says which death a mob last went through.
package com.barribob.MaelstromMod.entity.entities;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityMaelstromMob extends EntityLiving {
    public String deathHandledBy;

    public EntityMaelstromMob(World worldIn) { super(worldIn); }

    /** onDeath */
    public void func_70645_a(DamageSource cause) {
        deathHandledBy = "mob";
        func_70106_y();
    }
}
