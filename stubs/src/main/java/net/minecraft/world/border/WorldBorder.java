// Stand-in for Minecraft (not served by any registry): a world's border, a square by its centre and diameter.
package net.minecraft.world.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double diameter = 6.0E7D;

    public void setCenter(double x, double z) { centerX = x; centerZ = z; }
    public void func_177739_c(double x, double z) { setCenter(x, z); }
    public void setTransition(double newSize) { diameter = newSize; }
    public void func_177750_a(double newSize) { setTransition(newSize); }
    public double getCenterX() { return centerX; }
    public double func_177731_f() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double func_177721_g() { return centerZ; }
    public double getDiameter() { return diameter; }
    public double func_177741_h() { return diameter; }
}
