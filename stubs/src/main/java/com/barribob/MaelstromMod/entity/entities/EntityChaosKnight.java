// Stand-in for MaelstromMod (not served by any registry): a boss-flag patch target of the plain shape (no
// isNonBoss of its own).
package com.barribob.MaelstromMod.entity.entities;

import net.minecraft.world.World;

public class EntityChaosKnight extends EntityMaelstromMob {
    public EntityChaosKnight(World worldIn) { super(worldIn); }
}
