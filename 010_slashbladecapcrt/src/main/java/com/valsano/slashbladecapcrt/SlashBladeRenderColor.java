/*
 * Sends vertex colors to a BufferBuilder, but when a near-black or near-white color arrives at
 * almost full opacity it writes a fixed, lower alpha instead; every other color passes through
 * unchanged. The float and int overloads apply the same rule, each on its own scale.
 */
package com.valsano.slashbladecapcrt;

import net.minecraft.client.renderer.BufferBuilder;

/**
 * 刀光顶点颜色修正：当颜色几乎为纯黑/纯白且 alpha 接近不透明时降低 alpha。
 */
public final class SlashBladeRenderColor {

    /**
     * On the 0–255 scale this is 150, so the float form below is 150/255, about 0.588.
     */
    private static final int PURE_COLOR_ALPHA = 150;
    private static final float PURE_COLOR_ALPHA_FLOAT = PURE_COLOR_ALPHA / 255.0f;

    private SlashBladeRenderColor() {
    }

    public static BufferBuilder color(BufferBuilder buffer, float red, float green, float blue, float alpha) {
        return buffer.func_181666_a(red, green, blue, adjustAlpha(red, green, blue, alpha));
    }

    public static BufferBuilder color(BufferBuilder buffer, int red, int green, int blue, int alpha) {
        return buffer.func_181669_b(red, green, blue, adjustAlpha(red, green, blue, alpha));
    }

    private static float adjustAlpha(float red, float green, float blue, float alpha) {
        // Example: (0.01, 0.02, 0.0) at alpha 1.0 is written with alpha 0.588, while the same
        // color at alpha 0.9 keeps 0.9. A mixed color such as (1.0, 0.0, 0.0) is never changed.
        return alpha >= 0.98f && isPureColor(red, green, blue) ? PURE_COLOR_ALPHA_FLOAT : alpha;
    }

    private static int adjustAlpha(int red, int green, int blue, int alpha) {
        return alpha >= 250 && isPureColor(red, green, blue) ? PURE_COLOR_ALPHA : alpha;
    }

    private static boolean isPureColor(float red, float green, float blue) {
        return (red <= 0.03f && green <= 0.03f && blue <= 0.03f)
                || (red >= 0.97f && green >= 0.97f && blue >= 0.97f);
    }

    private static boolean isPureColor(int red, int green, int blue) {
        return (red <= 8 && green <= 8 && blue <= 8)
                || (red >= 247 && green >= 247 && blue >= 247);
    }
}
