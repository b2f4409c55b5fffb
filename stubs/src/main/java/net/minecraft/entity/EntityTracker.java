// Stand-in for Minecraft (not served by any registry): the server's entity tracker, with the entities it tracks.
package net.minecraft.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.chunk.Chunk;

public class EntityTracker {
    private final Set<Entity> entries = new LinkedHashSet<>();

    public void track(Entity entity) { entries.add(entity); }
    public void func_72786_a(Entity entity) { track(entity); }

    /** sendLeashedEntitiesInChunk: the player's client starts to track each tracked entity of the chunk. */
    public void sendLeashedEntitiesInChunk(EntityPlayerMP player, Chunk chunk) {
        for (Entity entity : entries) {
            if (entity != player && (int) Math.floor(entity.field_70165_t) >> 4 == chunk.field_76635_g
                    && (int) Math.floor(entity.field_70161_v) >> 4 == chunk.field_76647_h) {
                entity.func_184178_b(player);
            }
        }
    }
    public void func_85172_a(EntityPlayerMP player, Chunk chunk) { sendLeashedEntitiesInChunk(player, chunk); }
}
