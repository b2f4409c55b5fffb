// Stand-in for Minecraft (not served by any registry): a hostile mob.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityCreature {
    public EntityMob(World worldIn) { super(worldIn); }
}
