// Stand-in for Minecraft (not served by any registry): a box between two corners.
package net.minecraft.util.math;

/**
 * Orders each corner pair into min and max; contains excludes points lying on a face.
 */
public class AxisAlignedBB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;
    public final double field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = this.field_72340_a = Math.min(x1, x2);
        this.minY = this.field_72338_b = Math.min(y1, y2);
        this.minZ = this.field_72339_c = Math.min(z1, z2);
        this.maxX = this.field_72336_d = Math.max(x1, x2);
        this.maxY = this.field_72337_e = Math.max(y1, y2);
        this.maxZ = this.field_72334_f = Math.max(z1, z2);
    }

    public boolean contains(Vec3d v) { return v.x > minX && v.x < maxX && v.y > minY && v.y < maxY && v.z > minZ && v.z < maxZ; }

    @Override public String toString() { return "box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
