package com.solratra.kablade.client.model;

import com.solratra.kablade.config.ModConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import mods.flammpfeil.slashblade.client.model.obj.Face;
import mods.flammpfeil.slashblade.client.model.obj.GroupObject;
import mods.flammpfeil.slashblade.client.model.obj.TextureCoordinate;
import mods.flammpfeil.slashblade.client.model.obj.Vertex;

import net.minecraft.client.renderer.OpenGlHelper;

/**
 * Keeps one vertex buffer per blade group and colour, so a blade's static mesh is built and uploaded once
 * instead of every frame. Faces become triangles (a polygon is fanned from its first corner); each vertex is
 * position (3 floats), texture (2 floats), colour (RGBA bytes) and normal (3 bytes and a pad): 28 bytes.
 */
public final class StaticBladeMeshCache {
    private static final int GL_ARRAY_BUFFER = 34962;
    private static final int GL_STATIC_DRAW = 35044;
    private static final int VERTEX_BYTES = 28;
    private static final long MIB = 1024L * 1024L;

    /** Least recently used first, so the oldest mesh goes when the limit is reached. */
    private static final Map<Key, Mesh> MESHES = new LinkedHashMap<Key, Mesh>(16, 0.75F, true);
    private static long usedBytes;

    private StaticBladeMeshCache() {
    }

    /** One uploaded mesh: its GL buffer, drawn as triangles. */
    public static final class Mesh {
        public final int bufferId;
        public final int vertexCount;
        public final int bytes;

        Mesh(int bufferId, int vertexCount, int bytes) {
            this.bufferId = bufferId;
            this.vertexCount = vertexCount;
            this.bytes = bytes;
        }
    }

    /** A group by identity (a reloaded model has new groups) with a colour. */
    private static final class Key {
        private final GroupObject group;
        private final int color;

        Key(GroupObject group, int color) {
            this.group = group;
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).group == group && ((Key) o).color == color;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(group) * 31 + color;
        }
    }

    /** ON and OFF decide; AUTO (or anything else) uses VBOs when the game does. */
    public static boolean isVboEnabled() {
        String mode = ModConfig.GeneralConf.SlashBladeVboMode;
        if ("ON".equalsIgnoreCase(mode)) {
            return true;
        }
        if ("OFF".equalsIgnoreCase(mode)) {
            return false;
        }
        return OpenGlHelper.func_176075_f();
    }

    /**
     * The group's mesh in this colour, built and uploaded the first time. Null when VBOs are off, the group has
     * no faces, or the mesh alone is larger than the cache limit.
     */
    public static synchronized Mesh getOrCreate(GroupObject group, int color) {
        if (group == null || group.faces == null || group.faces.isEmpty() || !isVboEnabled()) {
            return null;
        }
        Key key = new Key(group, color);
        Mesh mesh = MESHES.get(key);
        if (mesh != null) {
            return mesh;
        }

        ByteBuffer data = build(group, color);
        long limit = limitBytes();
        if (data.remaining() > limit) {
            return null;
        }
        Iterator<Mesh> oldest = MESHES.values().iterator();
        while (usedBytes + data.remaining() > limit && oldest.hasNext()) {
            Mesh dropped = oldest.next();
            OpenGlHelper.func_176074_g(dropped.bufferId);
            usedBytes -= dropped.bytes;
            oldest.remove();
        }

        int id = OpenGlHelper.func_176073_e();
        OpenGlHelper.func_176072_g(GL_ARRAY_BUFFER, id);
        OpenGlHelper.func_176071_a(GL_ARRAY_BUFFER, data, GL_STATIC_DRAW);
        OpenGlHelper.func_176072_g(GL_ARRAY_BUFFER, 0);
        mesh = new Mesh(id, data.remaining() / VERTEX_BYTES, data.remaining());
        MESHES.put(key, mesh);
        usedBytes += mesh.bytes;
        return mesh;
    }

    /** Deletes every kept buffer. */
    public static synchronized void clear() {
        for (Mesh mesh : MESHES.values()) {
            OpenGlHelper.func_176074_g(mesh.bufferId);
        }
        MESHES.clear();
        usedBytes = 0;
    }

    /** SlashBladeVboCacheMaxMiB, or with 0 a sixteenth of the heap, between 32 and 256 MiB. */
    private static long limitBytes() {
        int configured = ModConfig.GeneralConf.SlashBladeVboCacheMaxMiB;
        if (configured > 0) {
            return configured * MIB;
        }
        return Math.max(32L, Math.min(256L, Runtime.getRuntime().maxMemory() / 16L / MIB)) * MIB;
    }

    private static ByteBuffer build(GroupObject group, int color) {
        int vertices = 0;
        for (Face face : group.faces) {
            if (face != null && face.vertices != null && face.vertices.length >= 3) {
                vertices += (face.vertices.length - 2) * 3;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertices * VERTEX_BYTES).order(ByteOrder.nativeOrder());
        for (Face face : group.faces) {
            if (face == null || face.vertices == null || face.vertices.length < 3) {
                continue;
            }
            for (int i = 1; i + 1 < face.vertices.length; i++) {
                put(buffer, face, 0, color);
                put(buffer, face, i, color);
                put(buffer, face, i + 1, color);
            }
        }
        buffer.flip();
        return buffer;
    }

    private static void put(ByteBuffer buffer, Face face, int corner, int color) {
        Vertex v = face.vertices[corner];
        TextureCoordinate uv = face.textureCoordinates != null && corner < face.textureCoordinates.length
                ? face.textureCoordinates[corner] : null;
        buffer.putFloat(v.x).putFloat(v.y).putFloat(v.z);
        buffer.putFloat(uv == null ? 0.0F : uv.u).putFloat(uv == null ? 0.0F : uv.v);
        buffer.put((byte) (color >> 16)).put((byte) (color >> 8)).put((byte) color).put((byte) (color >>> 24));
        Vertex n = face.faceNormal;
        buffer.put(n == null ? 0 : (byte) (n.x * 127)).put(n == null ? 0 : (byte) (n.y * 127))
                .put(n == null ? 0 : (byte) (n.z * 127)).put((byte) 0);
    }
}
