// Stand-in for Maelstrom Mod (not served by any registry): the final gauntlet boss.
package com.barribob.MaelstromMod.entity.entities.gauntlet;

import net.minecraft.world.World;

public class EntityMaelstromGauntlet extends EntityAbstractMaelstromGauntlet {
    public EntityMaelstromGauntlet(World worldIn) { super(worldIn); }
}
