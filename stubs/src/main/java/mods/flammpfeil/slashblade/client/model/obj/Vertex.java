// Stand-in for SlashBlade (not served by any registry): a point or normal of a Wavefront model.
package mods.flammpfeil.slashblade.client.model.obj;

public class Vertex {
    public float x, y, z;

    public Vertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
}
