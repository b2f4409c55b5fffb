// Stand-in for Dungeon Additions (not served by any registry): the Void Blossom.
package com.dungeon_additions.da.entity.blossom;

import net.minecraft.world.World;

public class EntityVoidBlossom extends EntityAbstractVoidBlossom {
    public EntityVoidBlossom(World worldIn) { super(worldIn); }
}
