// Stand-in for Minecraft (not served by any registry): the GL state manager hands each call on to the GL11
// stand-in, which records it.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Unlike the game's GlStateManager, which remembers the current GL state and skips a call that
 * would not change it, this stub passes on or records every call, repeats included.
 */
public class GlStateManager {
    public static void func_179094_E() { GL11.glPushMatrix(); }
    public static void func_179121_F() { GL11.glPopMatrix(); }
    public static void func_179109_b(float x, float y, float z) { GL11.glTranslatef(x, y, z); }
    public static void func_179114_b(float angle, float x, float y, float z) { GL11.glRotatef(angle, x, y, z); }
    public static void func_179152_a(float x, float y, float z) { GL11.glScalef(x, y, z); }
    public static void func_179139_a(double x, double y, double z) { GL11.glScaled(x, y, z); }
    public static void func_179144_i(int texture) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture); }
    /** disableLighting / enableLighting (GL_LIGHTING), enableBlend / disableBlend (GL_BLEND), enableTexture2D */
    public static void func_179140_f() { GL11.glDisable(2896); }
    public static void func_179145_e() { GL11.glEnable(2896); }
    public static void func_179147_l() { GL11.glEnable(3042); }
    public static void func_179084_k() { GL11.glDisable(3042); }
    public static void func_179098_w() { GL11.glEnable(GL11.GL_TEXTURE_2D); }
    /** tryBlendFuncSeparate */
    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
        GL11.CALLS.add("glBlendFuncSeparate(" + srcFactor + ", " + dstFactor + ", " + srcFactorAlpha + ", " + dstFactorAlpha + ")");
    }
    /** color */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
        GL11.CALLS.add("glColor4f(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }
    /** glBlendEquation */
    public static void func_187398_d(int mode) { GL11.CALLS.add("glBlendEquation(" + mode + ")"); }
}
