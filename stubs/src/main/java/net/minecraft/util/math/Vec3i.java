// Stand-in for Minecraft (not served by any registry): three whole coordinates.
package net.minecraft.util.math;

/**
 * Compares by y, then z, then x; distanceSq gives squared distance, e.g. (1,2,3) to (0,0,0) is 14.
 */
public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }

    public double distanceSq(double toX, double toY, double toZ) {
        double dx = x - toX, dy = y - toY, dz = z - toZ;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3i && x == ((Vec3i) o).x && y == ((Vec3i) o).y && z == ((Vec3i) o).z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public int compareTo(Vec3i o) {
        return y != o.y ? y - o.y : z != o.z ? z - o.z : x - o.x;
    }

    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
