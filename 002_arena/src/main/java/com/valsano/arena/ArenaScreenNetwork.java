/*
 * Owns the client-bound channel that carries screen snapshots and a flag that batches changes:
 * script setters call markDirty, syncIfDirty later sends one snapshot of ArenaScreenState to every
 * player in the arena dimension, and syncTo sends the same snapshot to one player. init must run
 * first; until then both send methods return without sending.
 */
package com.valsano.arena;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

final class ArenaScreenNetwork {

    private static SimpleNetworkWrapper channel;
    /**
     * Lets many setter calls between two syncIfDirty calls collapse into a single broadcast.
     */
    private static boolean dirty;

    private ArenaScreenNetwork() {}

    static void init() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("battou_screen");
        channel.registerMessage(ArenaScreenSyncMessage.Handler.class,
                ArenaScreenSyncMessage.class, 0, Side.CLIENT);
    }

    static void markDirty() { dirty = true; }

    static void syncIfDirty() {
        if (!dirty) return;
        dirty = false;
        syncToDimension();
    }

    static void syncToDimension() {
        if (channel == null) return;
        channel.sendToDimension(
                new ArenaScreenSyncMessage(ArenaScreenState.snapshot()), ArenaDimensionMod.DIM_ID);
    }

    static void syncTo(EntityPlayerMP player) {
        if (channel == null || player == null) return;
        channel.sendTo(new ArenaScreenSyncMessage(ArenaScreenState.snapshot()), player);
    }
}
