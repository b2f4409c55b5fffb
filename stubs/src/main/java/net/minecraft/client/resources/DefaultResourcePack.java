// Stand-in for Minecraft (not served by any registry): the game's own pack, the assets on the class path
// (the game's jar and every mod jar).
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public class DefaultResourcePack implements IResourcePack {
    private static String path(ResourceLocation location) {
        return "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        InputStream in = DefaultResourcePack.class.getClassLoader().getResourceAsStream(path(location));
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }

    @Override
    public boolean func_110589_b(ResourceLocation location) {
        return DefaultResourcePack.class.getClassLoader().getResource(path(location)) != null;
    }
}
