// Stand-in for Minecraft (not served by any registry): a block position.
package net.minecraft.util.math;

public class BlockPos extends Vec3i {
    public static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) { super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public BlockPos(Vec3i source) { this(source.getX(), source.getY(), source.getZ()); }

    public BlockPos(net.minecraft.entity.Entity e) { this(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

    /**
     * Both add overloads always make a new position, even for a zero offset, where Minecraft's
     * return the same instance.
     */
    public BlockPos add(int x, int y, int z) { return new BlockPos(getX() + x, getY() + y, getZ() + z); }

    public BlockPos add(double x, double y, double z) { return new BlockPos(getX() + x, getY() + y, getZ() + z); }

    public BlockPos toImmutable() { return this; }

    public BlockPos up() { return add(0, 1, 0); }
    public BlockPos up(int n) { return add(0, n, 0); }
    public BlockPos down() { return add(0, -1, 0); }
    public BlockPos down(int n) { return add(0, -n, 0); }
    public BlockPos north() { return add(0, 0, -1); }
    public BlockPos south() { return add(0, 0, 1); }
    public BlockPos west() { return add(-1, 0, 0); }
    public BlockPos east() { return add(1, 0, 0); }

    public BlockPos func_177982_a(int x, int y, int z) { return add(x, y, z); }
    public BlockPos func_177984_a() { return up(); }
    public BlockPos func_177981_b(int n) { return up(n); }
    public BlockPos func_177977_b() { return down(); }
    public BlockPos func_177979_c(int n) { return down(n); }
}
