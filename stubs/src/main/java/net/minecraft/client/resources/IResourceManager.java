// Stand-in for Minecraft (not served by any registry): finds a resource in the active resource packs.
package net.minecraft.client.resources;

import java.io.IOException;
import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** getResource: from the last pack that has it; FileNotFoundException if none has. */
    IResource func_110536_a(ResourceLocation location) throws IOException;
}
