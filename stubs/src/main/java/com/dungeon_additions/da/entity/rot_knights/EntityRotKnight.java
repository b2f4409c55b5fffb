// Stand-in for Dungeon Additions (not served by any registry): the rot knight, which raises and lowers its
// shield.
package com.dungeon_additions.da.entity.rot_knights;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityRotKnight extends EntityLivingBase {
    private boolean shielded;

    public EntityRotKnight(World worldIn) { super(worldIn); }

    public boolean isShielded() { return shielded; }

    public void setShielded(boolean value) { shielded = value; }
}
