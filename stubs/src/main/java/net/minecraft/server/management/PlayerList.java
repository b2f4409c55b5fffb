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

    /**
     * Forge: moves a player into another dimension's world; the teleporter places them there, the connection
     * is told the new place, and FML posts PlayerChangedDimensionEvent.
     */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimensionIn, net.minecraft.world.Teleporter teleporter) {
        int from = player.field_71093_bK;
        net.minecraft.world.WorldServer fromWorld = server.func_71218_a(from);
        net.minecraft.world.WorldServer toWorld = server.func_71218_a(dimensionIn);
        if (fromWorld != null) fromWorld.func_72973_f(player);
        player.field_70128_L = false;
        player.field_71093_bK = dimensionIn;
        toWorld.spawnEntity(player);
        teleporter.func_180266_a(player, player.field_70177_z);
        // The game sends a respawn packet before the move and afterwards resends experience,
        // inventory and potion effects; this stub sends only the new location.
        player.field_71135_a.func_147364_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent(player, from, dimensionIn));
    }
}
