/*
 * Spawns wither-skull projectiles on the server with a chosen speed and lifetime, and kills them
 * once that lifetime is reached. spawn writes a marker and a max age into each skull's entity
 * data. onWorldTick runs only while INSTANCE is registered on the event bus. At the end of each
 * server world tick it scans that world and kills every marked skull whose age has reached its
 * max. Skulls without the marker are not touched.
 */
package com.valsano.slashbladecapcrt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityWitherSkull;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * 服务端追踪 WitherSkull：发射时写 NBT，服务器 tick 到 maxAge 后 setDead。
 */
public final class SlashBladeWitherSkull {

    private static final String KEY = "SBCRT_WitherSkull";
    private static final String MAX_AGE = "SBCRT_WitherSkullMaxAge";
    /**
     * This is the lifetime in ticks used by spawnAtTarget; direct callers of spawn pass their own
     * value.
     */
    static final int DEFAULT_MAX_AGE = 100; // 5 秒
    private static final double DEFAULT_SPEED = 0.75D;

    public static final SlashBladeWitherSkull INSTANCE = new SlashBladeWitherSkull();

    private SlashBladeWitherSkull() {}

    /**
     * 自动把 player 的眼部→target 的中心作为方向，避免手算 dx/dy/dz。
     */
    public static boolean spawnAtTarget(EntityPlayer player, Entity target, boolean dangerous, double speed) {
        if (player == null || target == null) return false;
        double sx = player.field_70165_t;
        // The origin is at the player's eye height and the aim point is the target's vertical
        // midpoint, so dy runs from the eye to mid-body.
        double sy = player.field_70163_u + player.func_70047_e();
        double sz = player.field_70161_v;
        double dx = target.field_70165_t - sx;
        double dy = target.field_70163_u + target.field_70131_O * 0.5D - sy;
        double dz = target.field_70161_v - sz;
        return spawn(player, sx, sy, sz, dx, dy, dz, dangerous, speed, DEFAULT_MAX_AGE);
    }

    /** 通用发射，dx/dy/dz 会被归一化后乘以 speed 作为真实速度向量。 */
    public static boolean spawn(EntityPlayer player, double sx, double sy, double sz,
                                double dx, double dy, double dz,
                                boolean dangerous, double speed, int maxAge) {
        // A client world or a player without a world returns false and spawns nothing.
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return false;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A near-zero direction, where the origin is at the aim point, cannot be normalized, so it
        // is rejected before the division.
        if (len < 1.0E-4D) return false;
        dx /= len; dy /= len; dz /= len;
        // A speed of 0 or below falls back to 0.75. Example: direction (3,0,4) normalizes to
        // (0.6,0,0.8), and speed 2 gives motion (1.2,0,1.6).
        double s = speed > 0 ? speed : DEFAULT_SPEED;

        World world = player.field_70170_p;
        EntityWitherSkull skull = new EntityWitherSkull(world, player, dx, dy, dz);
        skull.func_70107_b(sx, sy, sz);
        skull.field_70159_w = dx * s;
        skull.field_70181_x = dy * s;
        skull.field_70179_y = dz * s;
        skull.func_82343_e(dangerous);

        NBTTagCompound nbt = skull.getEntityData();
        nbt.func_74757_a(KEY, true);
        // The value is clamped to at least 1, so a maxAge of 0 or below still expires on the first
        // scan at age 1 or more.
        nbt.func_74768_a(MAX_AGE, Math.max(1, maxAge));
        return world.func_72838_d(skull);
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event == null || event.world == null || event.world.field_72995_K) return;
        if (event.phase != TickEvent.Phase.END) return;

        // Entities are collected first and killed afterwards, so the world's entity list is not
        // changed while it is being iterated.
        List<Entity> toRemove = new ArrayList<>();
        for (Entity entity : event.world.field_72996_f) {
            if (!(entity instanceof EntityWitherSkull) || entity.field_70128_L) continue;
            NBTTagCompound nbt = entity.getEntityData();
            if (!nbt.func_74767_n(KEY)) continue;
            int maxAge = nbt.func_74762_e(MAX_AGE);
            // A skull is kept only while it has a positive max age that its age has not yet
            // reached. Example: max age 100 keeps it up to age 99 and removes it at 100. A missing
            // max age reads 0, and the skull is removed on the next scan.
            if (maxAge > 0 && entity.field_70173_aa < maxAge) continue;
            toRemove.add(entity);
        }
        for (Entity entity : toRemove) entity.func_70106_y();
    }
}
