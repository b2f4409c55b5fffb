// Stand-in for Minecraft (not served by any registry): a resource pack unpacked in a folder.
package net.minecraft.client.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public class FolderResourcePack implements IResourcePack {
    private final File folder;

    public FolderResourcePack(File folder) { this.folder = folder; }

    private File file(ResourceLocation location) {
        return new File(folder, "assets/" + location.func_110624_b() + "/" + location.func_110623_a());
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        File f = file(location);
        if (!f.isFile()) throw new FileNotFoundException(location.toString());
        return new FileInputStream(f);
    }

    @Override public boolean func_110589_b(ResourceLocation location) { return file(location).isFile(); }
}
