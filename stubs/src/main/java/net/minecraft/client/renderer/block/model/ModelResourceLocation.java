// Stand-in for Minecraft (not served by any registry): a model's name with its variant.
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(String location, String variantIn) {
        super(location);
        // An empty variant stays empty in this stub, unlike Minecraft, which stores the variant
        // "normal" in its place.
        this.variant = variantIn.toLowerCase(java.util.Locale.ROOT);
    }

    public ModelResourceLocation(ResourceLocation location, String variantIn) { this(location.toString(), variantIn); }

    public String getVariant() { return variant; }

    @Override public String toString() { return super.toString() + '#' + variant; }

    @Override public boolean equals(Object o) { return o instanceof ModelResourceLocation && super.equals(o) && variant.equals(((ModelResourceLocation) o).variant); }

    @Override public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
