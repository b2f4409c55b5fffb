// Stand-in for Minecraft (not served by any registry): a point or direction.
package net.minecraft.util.math;

/**
 * Immutable vector: each operation builds a new Vec3d, and normalize gives ZERO below length
 * 1.0E-4.
 */
public class Vec3d {
    public static final Vec3d ZERO = new Vec3d(0, 0, 0);
    public final double x, y, z;
    public final double field_72450_a, field_72448_b, field_72449_c;

    public Vec3d(double x, double y, double z) {
        this.x = this.field_72450_a = x;
        this.y = this.field_72448_b = y;
        this.z = this.field_72449_c = z;
    }

    public Vec3d add(double dx, double dy, double dz) { return new Vec3d(x + dx, y + dy, z + dz); }
    public Vec3d add(Vec3d v) { return add(v.x, v.y, v.z); }
    public Vec3d subtract(Vec3d v) { return add(-v.x, -v.y, -v.z); }
    public Vec3d scale(double f) { return new Vec3d(x * f, y * f, z * f); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vec3d normalize() { double l = length(); return l < 1.0E-4D ? ZERO : new Vec3d(x / l, y / l, z / l); }
    public double distanceTo(Vec3d v) { return subtract(v).length(); }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }

    public Vec3d func_72441_c(double dx, double dy, double dz) { return add(dx, dy, dz); }
}
