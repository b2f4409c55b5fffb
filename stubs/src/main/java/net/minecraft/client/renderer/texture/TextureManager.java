// Stand-in for Minecraft (not served by any registry): the texture manager gives each texture a GL name the
// first time it is bound and keeps it; binding is recorded by the GL11 stand-in.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** mapTextureObjects: the loaded textures and their GL names */
    public final Map<ResourceLocation, Integer> field_110585_a = new LinkedHashMap<>();

    /** bindTexture */
    public void func_110577_a(ResourceLocation resource) {
        Integer id = field_110585_a.get(resource);
        if (id == null) {
            id = field_110585_a.size() + 1;
            field_110585_a.put(resource, id);
        }
        GlStateManager.func_179144_i(id);
    }
}
