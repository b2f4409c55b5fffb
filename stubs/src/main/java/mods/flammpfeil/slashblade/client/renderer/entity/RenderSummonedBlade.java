// Stand-in for SlashBlade (not served by any registry): draws a summoned sword as an untextured quad in the
// sword's colour, then binds back the texture bound before it.
package mods.flammpfeil.slashblade.client.renderer.entity;

import mods.flammpfeil.slashblade.entity.EntitySummonedSwordBase;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import org.lwjgl.opengl.GL11;

public class RenderSummonedBlade {
    public void doRender(EntitySummonedSwordBase entity, double x, double y, double z, float entityYaw, float partialTicks) {
        if (entity.field_70128_L) return;
        int lastTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        int color = entity.getColor();
        int red = color >> 16 & 255, green = color >> 8 & 255, blue = color & 255;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_ONE_MINUS_DST_COLOR, GL11.GL_ZERO);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        buffer.func_181662_b(x, y, z - 1.0D).func_181669_b(red, green, blue, 255).func_181675_d();
        buffer.func_181662_b(x + 0.1D, y, z).func_181669_b(red, green, blue, 255).func_181675_d();
        buffer.func_181662_b(x, y, z + 1.0D).func_181669_b(red, green, blue, 255).func_181675_d();
        buffer.func_181662_b(x - 0.1D, y, z).func_181669_b(red, green, blue, 255).func_181675_d();
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, lastTexture);
    }
}
