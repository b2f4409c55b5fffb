// Stand-in for Minecraft (not served by any registry): one chunk of the server's player chunk map, with the
// players watching it. Sending the chunk to them also syncs its leashed entities through the entity tracker.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;

public class PlayerChunkMapEntry {
    private final WorldServer world;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Chunk chunk;
    private boolean sentToPlayers;

    public PlayerChunkMapEntry(WorldServer world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunk = new Chunk(world, chunkX, chunkZ);
    }

    /** addPlayer: the player watches the chunk, and gets it at once if it was sent already. */
    public void func_187276_a(EntityPlayerMP player) {
        if (players.contains(player)) return;
        players.add(player);
        if (sentToPlayers) func_187278_c(player);
    }

    /** sendToPlayers: sends the chunk to each watching player, once; true when it is sent. */
    public boolean func_187272_b() {
        if (sentToPlayers) return true;
        sentToPlayers = true;
        for (EntityPlayerMP player : players) world.func_73039_n().func_85172_a(player, chunk);
        return true;
    }

    /** sendToPlayer: sends the chunk to the player, if it was sent already. */
    public void func_187278_c(EntityPlayerMP player) {
        if (sentToPlayers) world.func_73039_n().func_85172_a(player, chunk);
    }
}
