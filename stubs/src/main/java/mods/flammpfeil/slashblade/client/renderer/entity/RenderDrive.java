// Stand-in for SlashBlade (not served by any registry): draws a drive (a flying slash) as an untextured quad,
// inverting the colours behind it.
package mods.flammpfeil.slashblade.client.renderer.entity;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import org.lwjgl.opengl.GL11;

public class RenderDrive {
    public void doRender(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_ONE_MINUS_DST_COLOR, GL11.GL_ZERO);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        buffer.func_181662_b(x - 1.0D, y, z).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
        buffer.func_181662_b(x, y + 0.5D, z).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
        buffer.func_181662_b(x + 1.0D, y, z).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
        buffer.func_181662_b(x, y - 0.5D, z).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
