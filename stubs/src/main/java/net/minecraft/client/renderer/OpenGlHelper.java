// Stand-in for Minecraft (not served by any registry): the lightmap coordinates (with Forge's lastBrightness
// fields) and vertex buffer objects. It draws nothing; each call is recorded by the GL11 stand-in.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;
import net.minecraft.client.Minecraft;
import org.lwjgl.opengl.GL11;

public class OpenGlHelper {
    /** lightmapTexUnit */
    public static int field_77476_b = 33985;
    public static float lastBrightnessX;
    public static float lastBrightnessY;
    /** vboSupported: whether the graphics card offers buffer objects */
    public static boolean field_176083_O = true;
    private static int nextBuffer = 1;

    /** setLightmapTextureCoords */
    public static void func_77475_a(int target, float x, float y) {
        GL11.CALLS.add("glMultiTexCoord2f(" + target + ", " + x + ", " + y + ")");
        if (target == field_77476_b) {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }

    /** useVbo: supported by the card and switched on in the video settings */
    public static boolean func_176075_f() {
        return field_176083_O && Minecraft.func_71410_x().field_71474_y.field_178881_t;
    }

    /** glGenBuffers */
    public static int func_176073_e() {
        int id = nextBuffer++;
        GL11.CALLS.add("glGenBuffers() = " + id);
        return id;
    }

    /** glBindBuffer */
    public static void func_176072_g(int target, int buffer) { GL11.CALLS.add("glBindBuffer(" + target + ", " + buffer + ")"); }

    /** glBufferData: an upload of the buffer's remaining bytes */
    public static void func_176071_a(int target, ByteBuffer data, int usage) {
        GL11.CALLS.add("glBufferData(" + target + ", " + data.remaining() + " bytes, " + usage + ")");
    }

    /** glDeleteBuffers */
    public static void func_176074_g(int buffer) { GL11.CALLS.add("glDeleteBuffers(" + buffer + ")"); }
}
