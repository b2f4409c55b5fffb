// Stand-in for SlashBlade (not served by any registry): one face of a Wavefront model, its corners, their
// texture coordinates and the face's normal. defaultColor is the colour a face is drawn in (white, opaque).
package mods.flammpfeil.slashblade.client.model.obj;

public class Face {
    public static int defaultColor = 0xFFFFFFFF;

    public Vertex[] vertices;
    public TextureCoordinate[] textureCoordinates;
    public Vertex faceNormal;

    /** The colour the next faces are drawn in, until resetColor(). */
    public static void setColor(int color) { defaultColor = color; }

    public static void resetColor() { defaultColor = 0xFFFFFFFF; }
}
