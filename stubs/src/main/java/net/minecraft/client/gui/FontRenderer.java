// Stand-in for Minecraft (not served by any registry): the font renderer draws nothing; it records each
// string it is asked to draw, with its position and colour, in DRAWN (and in the GL11 stand-in's call log).
// As in the game, its glyph widths are read from its font texture on a resource reload; until then they are 0.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;
import org.lwjgl.opengl.GL11;

public class FontRenderer implements IResourceManagerReloadListener {
    /** One string drawn. */
    public static final class Drawn {
        public final FontRenderer font;
        public final String text;
        public final float x, y;
        public final int color;
        public final boolean dropShadow;

        Drawn(FontRenderer font, String text, float x, float y, int color, boolean dropShadow) {
            this.font = font; this.text = text; this.x = x; this.y = y; this.color = color; this.dropShadow = dropShadow;
        }

        @Override public String toString() { return String.format("\"%s\" at (%s, %s) #%06X", text, x, y, color & 0xFFFFFF); }
    }

    public static final List<Drawn> DRAWN = Collections.synchronizedList(new ArrayList<Drawn>());

    /** FONT_HEIGHT */
    public int field_78288_b = 9;
    public final ResourceLocation locationFontTexture;
    private int glyphWidth;

    public FontRenderer(GameSettings gameSettingsIn, ResourceLocation location, TextureManager textureManagerIn, boolean unicode) {
        this.locationFontTexture = location;
    }

    /** onResourceManagerReload: reads the font texture, which fails as in the game when it is missing; the
     *  stand-in's glyphs are all 6 wide (5 pixels and a gap), as most of the game's ASCII font. */
    @Override
    public void func_110549_a(IResourceManager resourceManager) {
        try (java.io.InputStream in = resourceManager.func_110536_a(locationFontTexture).func_110527_b()) {
            glyphWidth = 6;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** getStringWidth */
    public int func_78256_a(String text) { return text == null ? 0 : glyphWidth * text.length(); }

    /** drawString: answers the x after the text, as the game does. */
    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        Drawn drawn = new Drawn(this, text, x, y, color, dropShadow);
        DRAWN.add(drawn);
        GL11.CALLS.add("drawString " + drawn);
        return (int) x + func_78256_a(text) + (dropShadow ? 1 : 0);
    }
}
