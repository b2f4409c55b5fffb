package com.valsano.slashbladecapcrt;

import net.minecraft.client.renderer.OpenGlHelper;

/**
 * Render-only lightmap override: full brightness unless the blade color is (near) black.
 */
public final class SlashBladeRenderBrightness {
    private SlashBladeRenderBrightness() {}

    /**
     * Black blades keep the current lightmap so they still look dark. Any other blade, or a null
     * entity, is drawn at full brightness.
     */
    public static void apply(Object entity) {
        if (isBlackSword(entity)) return;
        OpenGlHelper.func_77475_a(
                OpenGlHelper.field_77476_b,
                240.0f,
                240.0f
        );
    }

    private static boolean isBlackSword(Object entity) {
        if (entity == null) return false;
        try {
            Object color = entity.getClass().getMethod("getColor").invoke(entity);
            if (!(color instanceof Number)) return false;

            // The low 24 bits of the magnitude are read as 0xRRGGBB. 0x080808 counts as black and
            // 0x090000 does not.
            int value = Math.abs(((Number) color).intValue());
            int red = (value >> 16) & 0xFF;
            int green = (value >> 8) & 0xFF;
            int blue = value & 0xFF;
            return red <= 8 && green <= 8 && blue <= 8;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
