// Stand-in for Minecraft (not served by any registry): the render manager holds the viewer's position and
// view angles for the frame being drawn (the game sets them from the viewing entity each frame).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;

public class RenderManager {
    /** playerViewY (yaw) and playerViewX (pitch) */
    public float field_78735_i;
    public float field_78732_j;
    /** viewerPosX/Y/Z */
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
    /** options */
    public GameSettings field_78733_k;
    /** renderEngine */
    public final net.minecraft.client.renderer.texture.TextureManager field_78724_e;
    /** entityRenderMap: the renderer of each entity kind, made from the factory registered for it */
    private final java.util.Map<Class<? extends Entity>, Render<? extends Entity>> entityRenderMap = new java.util.HashMap<>();

    public RenderManager() { this(new net.minecraft.client.renderer.texture.TextureManager()); }

    public RenderManager(net.minecraft.client.renderer.texture.TextureManager renderEngineIn) { this.field_78724_e = renderEngineIn; }

    /** getEntityRenderObject: the renderer of the entity's kind (nearest registered superclass), or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78713_a(Entity entityIn) {
        for (Class<?> c = entityIn.getClass(); c != null && Entity.class.isAssignableFrom(c); c = c.getSuperclass()) {
            Class<? extends Entity> kind = (Class<? extends Entity>) c;
            Render<? extends Entity> render = entityRenderMap.get(kind);
            if (render == null) {
                net.minecraftforge.fml.client.registry.IRenderFactory<? extends Entity> factory =
                        net.minecraftforge.fml.client.registry.RenderingRegistry.getRenderFactory(kind);
                if (factory == null) continue;
                render = factory.createRenderFor(this);
                entityRenderMap.put(kind, render);
            }
            return (Render<T>) render;
        }
        return null;
    }

    /** As the game does each frame: takes the viewer's interpolated position and angles for this frame. */
    public void cacheActiveRenderInfo(Entity viewer, GameSettings options, float partialTicks) {
        field_78733_k = options;
        field_78730_l = viewer.field_70169_q + (viewer.field_70165_t - viewer.field_70169_q) * partialTicks;
        field_78731_m = viewer.field_70167_r + (viewer.field_70163_u - viewer.field_70167_r) * partialTicks;
        field_78728_n = viewer.field_70166_s + (viewer.field_70161_v - viewer.field_70166_s) * partialTicks;
        field_78735_i = viewer.field_70177_z + (options.field_74320_O == 2 ? 180.0F : 0.0F);
        field_78732_j = viewer.field_70125_A;
    }
}
