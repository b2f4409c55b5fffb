// Stand-in for Minecraft (not served by any registry): a vertex layout, known here by its name.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
