// Stand-in for Minecraft (not served by any registry): a creature that walks about.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    public EntityCreature(World worldIn) { super(worldIn); }
}
