// Stand-in for Minecraft (not served by any registry): a zombie.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World worldIn) { super(worldIn); }
}
