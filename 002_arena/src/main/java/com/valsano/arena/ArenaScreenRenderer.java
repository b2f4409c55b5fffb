/*
 * Draws each visible arena screen as floating text facing the camera, but only while the local
 * player is in the arena dimension. Every frame it reads the camera position and view yaw from the
 * render manager by reflection. renderScreen then places and scales one entry at a time, and
 * drawCenteredText lays that entry's lines out around the anchor point.
 */
package com.valsano.arena;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public final class ArenaScreenRenderer {

    private static final double BASE_TEXT_SCALE = 0.025D;

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null ||
                mc.field_71439_g.field_71093_bK != ArenaDimensionMod.DIM_ID) {
            return;
        }

        RenderManager rm = mc.func_175598_ae();
        FontRenderer fr = mc.field_71466_p;
        if (rm == null || fr == null) return;

        // Each lookup tries the names in order and returns 0 if none is found, which puts the
        // camera at the origin.
        double camX = getDoubleField(rm, "field_78730_l", "viewerPosX", "renderPosX");
        double camY = getDoubleField(rm, "field_78731_m", "viewerPosY", "renderPosY");
        double camZ = getDoubleField(rm, "field_78728_n", "viewerPosZ", "renderPosZ");
        // The negated yaw is passed with axis (0, 1, 0) in renderScreen, so the text turns to
        // follow the viewer's heading.
        float yaw = -getFloatField(rm, "field_78735_i", "playerViewY");

        for (ArenaScreenState.Entry entry : ArenaScreenState.all()) {
            if (entry == null || !entry.visible) continue;
            renderScreen(fr, entry, camX, camY, camZ, yaw);
        }
    }

    private static void renderScreen(FontRenderer fr, ArenaScreenState.Entry screen,
                                     double camX, double camY, double camZ, float yaw) {
        float posX = (float) (screen.x - camX);
        float posY = (float) (screen.y - camY);
        float posZ = (float) (screen.z - camZ);
        // textScale multiplies the base: 2.0 gives 0.025 × 2.0 = 0.05, which is passed below
        // negated on X and Y and positive on Z.
        double scale = BASE_TEXT_SCALE * screen.textScale;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(posX, posY, posZ);
        GlStateManager.func_179114_b(yaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179139_a(-scale, -scale, scale);
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179098_w();

        // Render at full brightness, then restore the previous lightmap coordinates
        float prevU = OpenGlHelper.lastBrightnessX;
        float prevV = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);

        drawCenteredText(fr, screen.text, screen.textColor, screen.textShadow);

        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, prevU, prevV);

        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179121_F();
    }

    private static void drawCenteredText(FontRenderer fr, String text,
                                         int color, boolean shadow) {
        String content = text == null ? "" : text;
        // The two-character sequence backslash-n becomes a real break, so script text can use
        // either form; null text draws as one empty line.
        content = content.replace("\\n", "\n");

        // A limit of -1 keeps trailing empty strings, so text ending in a break reserves an empty
        // last line.
        String[] lines = content.split("\n", -1);
        int fontHeight = getIntField(fr, "field_78288_b", "FONT_HEIGHT");
        // A failed lookup yields 0, so 9 is used instead.
        if (fontHeight <= 0) fontHeight = 9;

        int lineHeight = fontHeight + 6;
        // The gap of 6 sits only between lines: with height 9 and two lines, lineHeight is 15 and
        // totalH is 24. Drawing starts at −12, so the lines sit at −12 and 3 and the block spans
        // −12 to 12 around the anchor.
        float totalH = lines.length * lineHeight - 6;
        float y = -totalH / 2.0F;

        for (String line : lines) {
            // Moving left by half the measured width centers each line.
            float x = -fr.func_78256_a(line) / 2.0F;
            if (shadow) {
                // The shadow is drawn first, one unit right and down in a fixed dark color, so the
                // main text covers it.
                fr.func_175065_a(line, x + 1, y + 1, 0xC0000000, false);
            }
            fr.func_175065_a(line, x, y, color, false);
            y += lineHeight;
        }
    }

    // Tries each candidate field name, walking up the class hierarchy
    private static Object getField(Object target, String... names) {
        if (target == null) return null;
        Class<?> cls = target.getClass();
        while (cls != null) {
            for (String name : names) {
                try {
                    // A failure on one name moves on to the next; after all names the superclass
                    // is tried, and the first field found wins.
                    Field f = cls.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (ReflectiveOperationException ignored) {
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static double getDoubleField(Object target, String... names) {
        Object value = getField(target, names);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0D;
    }

    private static float getFloatField(Object target, String... names) {
        Object value = getField(target, names);
        return value instanceof Number ? ((Number) value).floatValue() : 0.0F;
    }

    private static int getIntField(Object target, String... names) {
        Object value = getField(target, names);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
