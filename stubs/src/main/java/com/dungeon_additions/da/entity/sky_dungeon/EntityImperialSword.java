// Stand-in for Dungeon Additions (not served by any registry): the imperial sword, which raises and lowers its
// shield.
package com.dungeon_additions.da.entity.sky_dungeon;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityImperialSword extends EntityLivingBase {
    private boolean shielded;

    public EntityImperialSword(World worldIn) { super(worldIn); }

    public boolean isShielded() { return shielded; }

    public void setShielded(boolean value) { shielded = value; }
}
