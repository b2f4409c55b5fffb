// Stand-in for Minecraft (not served by any registry): an explosion: where, how strong, whose, and whether it
// breaks blocks.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Explosion {
    public final World world;
    public final Entity exploder;
    public final double x, y, z;
    public final float size;
    public final boolean damagesTerrain;

    public Explosion(World worldIn, Entity entityIn, double x, double y, double z, float size, boolean damagesTerrain) {
        this.world = worldIn;
        this.exploder = entityIn;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.damagesTerrain = damagesTerrain;
    }

    @Override public String toString() { return "Explosion(" + size + " at " + x + " " + y + " " + z + (damagesTerrain ? ", breaks blocks" : "") + ")"; }
}
