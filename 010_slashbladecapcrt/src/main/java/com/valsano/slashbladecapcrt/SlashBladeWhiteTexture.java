package com.valsano.slashbladecapcrt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.lwjgl.opengl.GL11;

/**
 * A 1x1 opaque white texture, made on first use. The renderer patch binds it where a blade
 * renderer switched texturing off, so untextured trails keep their vertex colour.
 */
public final class SlashBladeWhiteTexture {
    private static int textureId = -1;

    private SlashBladeWhiteTexture() {
    }

    /** Render thread only, like every GL call. */
    public static void bind() {
        if (textureId < 0) {
            ByteBuffer white = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
            white.put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF).flip();
            textureId = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 1, 1, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, white);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
    }
}
