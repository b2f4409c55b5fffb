// Stand-in for Minecraft (not served by any registry): an entity kind's renderer; it binds the texture the
// entity names through the render manager's texture manager.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    /** renderManager */
    protected final RenderManager field_76990_c;

    protected Render(RenderManager renderManager) { this.field_76990_c = renderManager; }

    /** doRender */
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {}

    /** bindEntityTexture */
    protected boolean func_180548_c(T entity) {
        ResourceLocation texture = func_110775_a(entity);
        if (texture == null) return false;
        field_76990_c.field_78724_e.func_110577_a(texture);
        return true;
    }

    /** getEntityTexture */
    protected abstract ResourceLocation func_110775_a(T entity);
}
