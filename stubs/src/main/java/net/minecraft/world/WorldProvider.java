// Stand-in for Minecraft (not served by any registry): what makes a dimension. As in the game, a provider
// set to its world runs its init and builds its light table; the plain provider makes no chunks.
package net.minecraft.world;

import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.DimensionManager;

public class WorldProvider {
    protected World world;
    protected World field_76579_a;
    private int dimensionId;
    /** biomeProvider */
    protected BiomeProvider field_76578_c;
    /** nether */
    protected boolean field_76576_e;
    /** hasSkyLight */
    protected boolean field_191067_f = true;
    /** lightBrightnessTable */
    protected final float[] field_76573_f = new float[16];

    public void setWorld(World worldIn) {
        this.world = this.field_76579_a = worldIn;
        func_76572_b();
        func_76556_a();
    }

    public int getDimension() { return dimensionId; }

    public void setDimension(int dim) { this.dimensionId = dim; }

    /** init */
    protected void func_76572_b() {}

    /** generateLightBrightnessTable */
    protected void func_76556_a() {
        for (int i = 0; i <= 15; ++i) {
            float f1 = 1.0F - i / 15.0F;
            field_76573_f[i] = (1.0F - f1) / (f1 * 3.0F + 1.0F);
        }
    }

    public float[] getLightBrightnessTable() { return field_76573_f; }

    public BiomeProvider getBiomeProvider() { return field_76578_c; }

    public boolean isNether() { return field_76576_e; }

    public boolean hasSkyLight() { return field_191067_f; }

    /** getDimensionType: the type registered for this provider's dimension */
    public DimensionType func_186058_p() { return DimensionManager.getProviderType(dimensionId); }

    /** createChunkGenerator: none for the plain provider */
    public IChunkGenerator func_186060_c() { return null; }

    /** isSurfaceWorld */
    public boolean func_76569_d() { return dimensionId == 0; }

    /** canRespawnHere */
    public boolean func_76567_e() { return dimensionId == 0; }

    /** doesWaterVaporize */
    public boolean func_177500_n() { return field_76576_e; }

    /** doesXZShowFog */
    public boolean func_76568_b(int x, int z) { return false; }

    /** calculateCelestialAngle: 0 at noon (time 6000), 0.5 at midnight */
    public float func_76563_a(long worldTime, float partialTicks) {
        int i = (int) (worldTime % 24000L);
        float f = (i + partialTicks) / 24000.0F - 0.25F;
        if (f < 0.0F) ++f;
        if (f > 1.0F) --f;
        float f1 = 1.0F - (float) ((Math.cos(f * Math.PI) + 1.0D) / 2.0D);
        return f + (f1 - f) / 3.0F;
    }
}
