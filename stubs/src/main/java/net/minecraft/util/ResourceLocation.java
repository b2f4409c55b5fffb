// Stand-in for Minecraft (not served by any registry): a namespaced name, "domain:path".
package net.minecraft.util;

/**
 * Holds a lowercased domain and path, with domain "minecraft" when none is given.
 */
public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String resourceDomain;
    protected final String resourcePath;

    public ResourceLocation(String resourceName) {
        int colon = resourceName.indexOf(':');
        // Keeps a one-letter domain ("a:b"), where the game needs the colon past index 1 and gives
        // "minecraft".
        this.resourceDomain = (colon > 0 ? resourceName.substring(0, colon) : "minecraft").toLowerCase(java.util.Locale.ROOT);
        this.resourcePath = (colon >= 0 ? resourceName.substring(colon + 1) : resourceName).toLowerCase(java.util.Locale.ROOT);
    }

    public ResourceLocation(String resourceDomainIn, String resourcePathIn) {
        this.resourceDomain = (resourceDomainIn == null || resourceDomainIn.isEmpty() ? "minecraft" : resourceDomainIn).toLowerCase(java.util.Locale.ROOT);
        this.resourcePath = resourcePathIn.toLowerCase(java.util.Locale.ROOT);
    }

    public String getPath() { return resourcePath; }

    public String getNamespace() { return resourceDomain; }

    public String getResourcePath() { return resourcePath; }

    public String getResourceDomain() { return resourceDomain; }

    public String func_110623_a() { return resourcePath; }

    public String func_110624_b() { return resourceDomain; }

    @Override public String toString() { return resourceDomain + ':' + resourcePath; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && resourceDomain.equals(((ResourceLocation) o).resourceDomain)
                && resourcePath.equals(((ResourceLocation) o).resourcePath);
    }

    @Override public int hashCode() { return 31 * resourceDomain.hashCode() + resourcePath.hashCode(); }

    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
