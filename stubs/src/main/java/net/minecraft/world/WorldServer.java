// Stand-in for Minecraft (not served by any registry): a world of the server.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, WorldProvider provider) {
        super(provider, false);
        this.server = server;
    }

    @Override public MinecraftServer getMinecraftServer() { return server; }
}
