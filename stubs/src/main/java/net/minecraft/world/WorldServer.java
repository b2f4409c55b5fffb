// Stand-in for Minecraft (not served by any registry): a world of the server.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, WorldProvider provider) {
        super(provider, false);
        this.server = server;
    }

    @Override public MinecraftServer getMinecraftServer() { return server; }

    /** Every particle burst sent from this world, as "type count at x y z", in order. */
    public final java.util.List<String> spawnedParticles = new java.util.ArrayList<>();

    public void spawnParticle(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count,
                              double xOffset, double yOffset, double zOffset, double speed, int... arguments) {
        spawnedParticles.add(type + " " + count + " at " + x + " " + y + " " + z);
    }

    public void func_180505_a(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count,
                              double xOffset, double yOffset, double zOffset, double speed, int... arguments) {
        spawnParticle(type, longDistance, x, y, z, count, xOffset, yOffset, zOffset, speed, arguments);
    }
}
