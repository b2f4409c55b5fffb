// Stand-in for LWJGL 2 (no Arm natives; the renderer is not rebuilt): the OpenGL 1.4 constant the parts name.
package org.lwjgl.opengl;

public final class GL14 {
    public static final int GL_FUNC_REVERSE_SUBTRACT = 32779;

    private GL14() {}
}
