// Stand-in for Minecraft (not served by any registry): places an entity arriving in a world. The stand-in
// keeps the entity where it is and builds no portal.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter {
    protected final WorldServer world;
    protected final WorldServer field_85192_a;

    public Teleporter(WorldServer worldIn) { this.world = this.field_85192_a = worldIn; }

    /** placeInPortal */
    public void func_180266_a(Entity entityIn, float rotationYaw) {}

    /** makePortal */
    public boolean func_85188_a(Entity entityIn) { return true; }
}
