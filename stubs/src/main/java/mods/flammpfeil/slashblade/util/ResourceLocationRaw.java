// Stand-in for SlashBlade (not served by any registry): a resource location for the blade's own model files.
package mods.flammpfeil.slashblade.util;

import net.minecraft.util.ResourceLocation;

public class ResourceLocationRaw extends ResourceLocation {
    public ResourceLocationRaw(String domain, String path) { super(domain, path); }

    public ResourceLocationRaw(String resourceName) { super(resourceName); }
}
