// Stand-in for Minecraft (not served by any registry): a resource pack, files under assets/<domain>/<path>.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public interface IResourcePack {
    /** getInputStream */
    InputStream func_110590_a(ResourceLocation location) throws IOException;

    /** resourceExists */
    boolean func_110589_b(ResourceLocation location);
}
