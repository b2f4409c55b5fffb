// Stand-in for LWJGL 2 (no Arm natives; the renderer is not rebuilt): OpenGL 1.1. It draws nothing; each call is
// recorded in CALLS as "name(arg, ...)", so a run can print what it was asked to draw. Texture names count up.
package org.lwjgl.opengl;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GL11 {
    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_ONE_MINUS_DST_COLOR = 775;
    public static final int GL_BLEND = 3042;
    public static final int GL_TRIANGLES = 4;
    public static final int GL_QUADS = 7;
    public static final int GL_POLYGON = 9;
    public static final int GL_DST_COLOR = 774;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_SMOOTH = 7425;
    public static final int GL_ALL_ATTRIB_BITS = 1048575;
    public static final int GL_CURRENT_BIT = 1;
    public static final int GL_DEPTH_BUFFER_BIT = 256;
    public static final int GL_ENABLE_BIT = 8192;
    public static final int GL_COLOR_BUFFER_BIT = 16384;
    public static final int GL_TEXTURE_BIT = 262144;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_UNSIGNED_BYTE = 5121;
    public static final int GL_RGBA = 6408;
    public static final int GL_NEAREST = 9728;
    public static final int GL_TEXTURE_MAG_FILTER = 10240;
    public static final int GL_TEXTURE_MIN_FILTER = 10241;
    public static final int GL_TEXTURE_BINDING_2D = 32873;

    /** Every call, in order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    private static int nextTexture = 1;
    private static int boundTexture2D;

    private GL11() {}

    /**
     * Every public call here works on any thread, while LWJGL 2 throws when the calling thread has
     * no current OpenGL context.
     */
    private static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ", ").append(args[i]);
        CALLS.add(sb.append(')').toString());
    }

    public static void glEnable(int cap) { record("glEnable", cap); }
    public static void glDisable(int cap) { record("glDisable", cap); }
    public static void glBlendFunc(int sfactor, int dfactor) { record("glBlendFunc", sfactor, dfactor); }
    public static void glDepthMask(boolean flag) { record("glDepthMask", flag); }
    public static void glPushAttrib(int mask) { record("glPushAttrib", mask); }
    /**
     * Popping restores nothing here, so glGetInteger keeps reporting the last texture bound, while
     * OpenGL restores the saved texture binding when GL_TEXTURE_BIT was pushed.
     */
    public static void glPopAttrib() { record("glPopAttrib"); }

    public static synchronized int glGenTextures() {
        int id = nextTexture++;
        record("glGenTextures", id);
        return id;
    }

    public static void glPushMatrix() { record("glPushMatrix"); }
    public static void glPopMatrix() { record("glPopMatrix"); }
    public static void glTranslatef(float x, float y, float z) { record("glTranslatef", x, y, z); }
    public static void glRotatef(float angle, float x, float y, float z) { record("glRotatef", angle, x, y, z); }
    public static void glScalef(float x, float y, float z) { record("glScalef", x, y, z); }
    public static void glScaled(double x, double y, double z) { record("glScaled", x, y, z); }
    public static void glBindTexture(int target, int texture) {
        record("glBindTexture", target, texture);
        if (target == GL_TEXTURE_2D) boundTexture2D = texture;
    }

    /** Answers the state the stand-in keeps: the bound 2D texture; 0 for anything else. */
    public static int glGetInteger(int pname) { return pname == GL_TEXTURE_BINDING_2D ? boundTexture2D : 0; }
    public static void glTexParameteri(int target, int pname, int param) { record("glTexParameteri", target, pname, param); }

    public static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
                                    int format, int type, ByteBuffer pixels) {
        // The pixels are never read and only their remaining byte count is recorded; LWJGL 2 first
        // checks that the buffer holds enough bytes for the given size and format.
        record("glTexImage2D", target, level, internalformat, width, height, border, format, type,
                pixels == null ? "null" : pixels.remaining() + " bytes");
    }

    public static void glColor4f(float red, float green, float blue, float alpha) { record("glColor4f", red, green, blue, alpha); }
    public static void glShadeModel(int mode) { record("glShadeModel", mode); }
    public static void glBegin(int mode) { record("glBegin", mode); }
    public static void glEnd() { record("glEnd"); }
    public static void glVertex3f(float x, float y, float z) { record("glVertex3f", x, y, z); }
    public static void glTexCoord2f(float s, float t) { record("glTexCoord2f", s, t); }
}
