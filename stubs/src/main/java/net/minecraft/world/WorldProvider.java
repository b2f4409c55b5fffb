// Stand-in for Minecraft (not served by any registry): what makes a dimension.
package net.minecraft.world;

public class WorldProvider {
    protected World world;
    protected World field_76579_a;
    private int dimensionId;

    public void setWorld(World worldIn) { this.world = this.field_76579_a = worldIn; }

    public int getDimension() { return dimensionId; }

    public void setDimension(int dim) { this.dimensionId = dim; }
}
