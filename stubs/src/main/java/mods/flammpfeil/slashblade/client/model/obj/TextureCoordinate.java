// Stand-in for SlashBlade (not served by any registry): a texture coordinate of a Wavefront model.
package mods.flammpfeil.slashblade.client.model.obj;

public class TextureCoordinate {
    public float u, v;

    public TextureCoordinate(float u, float v) { this.u = u; this.v = v; }
}
