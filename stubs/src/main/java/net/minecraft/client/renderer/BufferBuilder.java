// Stand-in for Minecraft (not served by any registry): a vertex buffer. It keeps each vertex as text, its
// elements in the order they were given ("pos(x, y, z) tex(u, v) color(r, g, b, a)"), for the tessellator to draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    private final List<String> vertices = new ArrayList<>();
    private StringBuilder vertex = new StringBuilder();
    private VertexFormat format;
    private int mode;

    /** begin */
    public void func_181668_a(int glMode, VertexFormat vertexFormat) {
        mode = glMode;
        format = vertexFormat;
        vertices.clear();
        vertex = new StringBuilder();
    }

    private BufferBuilder element(String text) {
        vertex.append(vertex.length() == 0 ? "" : " ").append(text);
        return this;
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) { return element("pos(" + x + ", " + y + ", " + z + ")"); }

    /** tex */
    public BufferBuilder func_187315_a(double u, double v) { return element("tex(" + u + ", " + v + ")"); }

    /** color, from floats as the game scales them */
    public BufferBuilder func_181666_a(float red, float green, float blue, float alpha) {
        return func_181669_b((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** color */
    public BufferBuilder func_181669_b(int red, int green, int blue, int alpha) {
        return element("color(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }

    /** endVertex */
    public void func_181675_d() {
        vertices.add(vertex.toString());
        vertex = new StringBuilder();
    }

    /** What the tessellator draws: mode, format and the vertices; the buffer is then empty. */
    String finish() {
        String drawn = "draw(" + mode + ", " + format + ", " + vertices + ")";
        vertices.clear();
        return drawn;
    }
}
