/*
 * Wraps the EntityTracker.func_85172_a call made inside two PlayerChunkMapEntry methods. A
 * ConcurrentModificationException thrown there is printed to standard output instead of
 * propagating. The two redirects name the same call and methods, one by SRG names and one by
 * readable names, and both funnel into one helper.
 */
package com.valsano.bugfixes.mixin;

import java.util.ConcurrentModificationException;

import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.chunk.Chunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.server.management.PlayerChunkMapEntry", remap = false)
public abstract class MixinPlayerChunkMapEntry {
    /**
     * Both redirects use require = 0, so the pair can coexist; the set whose names are absent
     * applies nowhere.
     */
    @Redirect(
            method = {
                "func_187272_b()Z",
                "func_187278_c(Lnet/minecraft/entity/player/EntityPlayerMP;)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/EntityTracker;func_85172_a(Lnet/minecraft/entity/player/EntityPlayerMP;Lnet/minecraft/world/chunk/Chunk;)V"
            ),
            require = 0
    )
    private void battouBugfixes$sendLeashedEntitiesSafelySrg(EntityTracker tracker,
            EntityPlayerMP player, Chunk chunk) {
        battouBugfixes$sendLeashedEntitiesSafely(tracker, player, chunk);
    }

    @Redirect(
            method = {
                "sendToPlayers()Z",
                "sendToPlayer(Lnet/minecraft/entity/player/EntityPlayerMP;)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/EntityTracker;sendLeashedEntitiesInChunk(Lnet/minecraft/entity/player/EntityPlayerMP;Lnet/minecraft/world/chunk/Chunk;)V"
            ),
            require = 0
    )
    private void battouBugfixes$sendLeashedEntitiesSafelyNamed(EntityTracker tracker,
            EntityPlayerMP player, Chunk chunk) {
        battouBugfixes$sendLeashedEntitiesSafely(tracker, player, chunk);
    }

    private void battouBugfixes$sendLeashedEntitiesSafely(EntityTracker tracker,
            EntityPlayerMP player, Chunk chunk) {
        // Null inputs skip the call entirely, so nothing is sent for that chunk.
        if (tracker == null || player == null || chunk == null) {
            return;
        }

        try {
            // Only ConcurrentModificationException is caught; other exceptions still reach the
            // caller.
            tracker.func_85172_a(player, chunk);
        } catch (ConcurrentModificationException e) {
            // The message holds the player's toString and the exception, and it is printed on
            // every occurrence.
            System.out.println("[battou-bugfixes] Suppressed EntityTracker leash sync ConcurrentModificationException for player "
                    + player + ": " + e);
        }
    }
}
