// Stand-in for Helios (not served by any registry): the base of its mobs.
package com.unseen.helios.common.entity.base;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class EntityHeliosMobBase extends EntityLivingBase {
    public EntityHeliosMobBase(World worldIn) { super(worldIn); }
}
