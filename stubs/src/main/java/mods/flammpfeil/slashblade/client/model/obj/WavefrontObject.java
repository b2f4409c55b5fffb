// Stand-in for SlashBlade (not served by any registry): a Wavefront (.obj) model read from the resource packs:
// "v", "vt", "vn", "g"/"o" and "f" lines (faces as v, v/vt or v/vt/vn); faces before any group go to "default".
package mods.flammpfeil.slashblade.client.model.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class WavefrontObject {
    public ArrayList<GroupObject> groupObjects = new ArrayList<>();

    /** Reads the model; a missing or unreadable file throws ModelFormatException. */
    public WavefrontObject(ResourceLocation resource) {
        try {
            load(resource);
        } catch (IOException e) {
            throw new ModelFormatException("IO Exception reading model format " + resource, e);
        }
    }

    private void load(ResourceLocation resource) throws IOException {
        List<Vertex> vertices = new ArrayList<>(), normals = new ArrayList<>();
        List<TextureCoordinate> uvs = new ArrayList<>();
        GroupObject group = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Minecraft.func_71410_x().func_110442_L().func_110536_a(resource).func_110527_b(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+");
                switch (w[0]) {
                    case "v": vertices.add(new Vertex(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]))); break;
                    case "vn": normals.add(new Vertex(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]))); break;
                    case "vt": uvs.add(new TextureCoordinate(Float.parseFloat(w[1]), 1.0F - Float.parseFloat(w[2]))); break;
                    case "g": case "o": groupObjects.add(group = new GroupObject(w.length > 1 ? w[1] : "")); break;
                    case "f":
                        if (group == null) groupObjects.add(group = new GroupObject("default"));
                        Face face = new Face();
                        face.vertices = new Vertex[w.length - 1];
                        face.textureCoordinates = new TextureCoordinate[w.length - 1];
                        for (int i = 1; i < w.length; i++) {
                            String[] idx = w[i].split("/");
                            face.vertices[i - 1] = vertices.get(Integer.parseInt(idx[0]) - 1);
                            if (idx.length > 1 && !idx[1].isEmpty()) face.textureCoordinates[i - 1] = uvs.get(Integer.parseInt(idx[1]) - 1);
                            // Unlike the library's loader, which works out a face's normal from
                            // its corners, this stub takes the normal named by the first corner
                            // that carries a third index.
                            if (idx.length > 2 && face.faceNormal == null) face.faceNormal = normals.get(Integer.parseInt(idx[2]) - 1);
                        }
                        group.faces.add(face);
                        break;
                    default:
                }
            }
        }
    }

    /** Draws every group of that name: each face as one GL primitive of its corners (recorded by the GL stand-in). */
    public void renderPart(String partName) {
        for (GroupObject group : groupObjects) {
            if (!partName.equalsIgnoreCase(group.name)) continue;
            for (Face face : group.faces) {
                int n = face.vertices.length;
                // Unlike the library, whose faces also pass their normal on to the renderer, this
                // stub sends only texture coordinates and positions, so faceNormal is never drawn
                // with.
                org.lwjgl.opengl.GL11.glBegin(n == 3 ? org.lwjgl.opengl.GL11.GL_TRIANGLES : n == 4 ? org.lwjgl.opengl.GL11.GL_QUADS : org.lwjgl.opengl.GL11.GL_POLYGON);
                for (int v = 0; v < n; v++) {
                    if (face.textureCoordinates[v] != null) org.lwjgl.opengl.GL11.glTexCoord2f(face.textureCoordinates[v].u, face.textureCoordinates[v].v);
                    org.lwjgl.opengl.GL11.glVertex3f(face.vertices[v].x, face.vertices[v].y, face.vertices[v].z);
                }
                org.lwjgl.opengl.GL11.glEnd();
            }
        }
    }
}
