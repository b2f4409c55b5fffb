// Stand-in for Minecraft (not served by any registry): the server's players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<EntityPlayerMP> getPlayers() { return players; }
    public List<EntityPlayerMP> func_181057_v() { return players; }

    public EntityPlayerMP getPlayerByUsername(String name) {
        for (EntityPlayerMP p : players) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public MinecraftServer getServer() { return server; }
}
