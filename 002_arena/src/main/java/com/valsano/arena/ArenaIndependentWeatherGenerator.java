/*
 * Drives arena weather as a subclass of the dsurround WeatherGenerator service. Both process and
 * sendUpdate read the mode from ArenaDimensionMod.getArenaWeatherMode: a mode of 1 or more gives
 * full rain intensity, and a mode of 2 or more also gives thunder and full darkening. process
 * writes that state into the inherited data and schedules ambient thunder. sendUpdate pushes the
 * state to clients through a reflectively built weather packet and, on every 20th call, through
 * game-state packets to each player in the world.
 */
package com.valsano.arena;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.orecruncher.dsurround.ModOptions;
import org.orecruncher.dsurround.network.Network;
import org.orecruncher.dsurround.network.PacketThunder;
import org.orecruncher.dsurround.server.services.WeatherGenerator;
import org.orecruncher.lib.PlayerUtils;

public final class ArenaIndependentWeatherGenerator extends WeatherGenerator {
    /**
     * Counts down sendUpdate calls between vanilla visual syncs; because it starts at 0, the first
     * call syncs at once.
     */
    private int vanillaVisualSyncTicks;

    public ArenaIndependentWeatherGenerator(World world) {
        super(world);
    }

    @Override
    public String name() {
        return "BATTOU_ARENA";
    }

    @Override
    protected void process() {
        int arenaMode = ArenaDimensionMod.getArenaWeatherMode();
        // Any mode below 1 gives intensity 0, and both intensity fields get the same value.
        float intensity = arenaMode >= 1 ? 1.0F : 0.0F;
        this.data.setRainIntensity(intensity);
        this.data.setCurrentRainIntensity(intensity);

        if (arenaMode >= 2) {
            this.doArenaAmbientThunder();
        } else {
            // Outside thunder mode the timer is zeroed. When mode 2 returns, the first thunder
            // tick, if thunder runs at all, only schedules a strike rather than firing one.
            this.data.setThunderTimer(0);
        }
    }

    private void doArenaAmbientThunder() {
        if (!ModOptions.rain.allowBackgroundThunder) {
            return;
        }

        float intensity = this.data.getCurrentRainIntensity();
        if (intensity < ModOptions.rain.stormThunderThreshold) {
            this.data.setThunderTimer(0);
            return;
        }

        // Timer trace: at 1 it drops to 0, a strike is sent and a new delay is set; at 0 it drops
        // to -1, nothing is sent and only a new delay from nextThunderEvent is set.
        int nextThunder = this.data.getThunderTimer() - 1;
        if (nextThunder <= 0) {
            if (nextThunder == 0) {
                // The strike is placed above the player that PlayerUtils.getRandomPlayer picks, at
                // the data's sky height, and is sent to the whole dimension. With no player
                // present, the tick still reschedules.
                EntityPlayer witness = PlayerUtils.getRandomPlayer(this.world);
                if (witness != null) {
                    float skyHeight = this.data.getSkyHeight();
                    PacketThunder thunder = new PacketThunder(
                            this.data.getId(),
                            this.doFlash(intensity),
                            new BlockPos(
                                    (int) Math.floor(witness.field_70165_t),
                                    (int) skyHeight,
                                    (int) Math.floor(witness.field_70161_v)
                            )
                    );
                    Network.sendToDimension(this.data.getId(), thunder);
                }
            }
            nextThunder = nextThunderEvent(intensity);
        }

        this.data.setThunderTimer(nextThunder);
    }

    @Override
    protected void sendUpdate() {
        int arenaMode = ArenaDimensionMod.getArenaWeatherMode();
        float intensity = arenaMode >= 1 ? 1.0F : 0.0F;
        float darkening = arenaMode >= 2 ? 1.0F : 0.0F;

        // Pre-decrement: with the counter at 1, this call syncs and resets it to 20, so vanilla
        // visuals go out once every 20 calls.
        if (--this.vanillaVisualSyncTicks <= 0) {
            this.vanillaVisualSyncTicks = 20;
            syncVanillaWeatherVisuals(arenaMode, intensity, darkening);
        }

        try {
            // The packet is built and sent reflectively. A failure prints a line and skips only
            // this update; the next call tries again.
            Class<?> packetClass = Class.forName("org.orecruncher.dsurround.network.PacketWeatherUpdate");
            java.lang.reflect.Constructor<?> constructor = packetClass.getConstructor(
                    int.class,
                    float.class,
                    float.class,
                    int.class,
                    float.class,
                    int.class,
                    int.class
            );

            Object packet = constructor.newInstance(
                    ArenaDimensionMod.DIM_ID,
                    intensity,
                    intensity,
                    6000,
                    darkening,
                    6000,
                    0
            );

            Class<?> messageClass = Class.forName("net.minecraftforge.fml.common.network.simpleimpl.IMessage");
            Class<?> networkClass = Class.forName("org.orecruncher.dsurround.network.Network");
            networkClass
                    .getMethod("sendToDimension", int.class, messageClass)
                    .invoke(null, ArenaDimensionMod.DIM_ID, packet);
        } catch (ReflectiveOperationException e) {
            System.out.println("[BattouArena] Failed to send independent arena weather: " + e);
        }
    }

    private void syncVanillaWeatherVisuals(int arenaMode, float intensity, float darkening) {
        // Iterates a copy of the world's entity list, so the loop does not walk the live list
        // while packets go out; only EntityPlayerMP entries get packets.
        for (Entity entity : new ArrayList<Entity>(this.world.field_72996_f)) {
            if (!(entity instanceof EntityPlayerMP)) {
                continue;
            }
            EntityPlayerMP player = (EntityPlayerMP) entity;
            sendGameState(player, arenaMode >= 1 ? 1 : 2, 0.0F);
            sendGameState(player, 7, intensity);
            sendGameState(player, 8, darkening);
        }
    }

    private static void sendGameState(EntityPlayerMP player, int state, float value) {
        try {
            Class<?> packetClass = Class.forName("net.minecraft.network.play.server.SPacketChangeGameState");
            Object packet = packetClass
                    .getConstructor(int.class, float.class)
                    .newInstance(state, value);
            // The packet is built before this check, so a player without a connection costs one
            // construction and receives nothing.
            if (player.field_71135_a == null) {
                return;
            }

            Method sendPacket = null;
            // Looks up a one-argument send method, under either name, that accepts this packet. If
            // none matches, nothing is sent and no error is reported.
            for (Method method : player.field_71135_a.getClass().getMethods()) {
                if (("sendPacket".equals(method.getName()) || "func_147359_a".equals(method.getName()))
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(packet)) {
                    sendPacket = method;
                    break;
                }
            }

            if (sendPacket != null) {
                sendPacket.invoke(player.field_71135_a, packet);
            }
        } catch (ReflectiveOperationException e) {
            System.out.println("[BattouArena] Failed to sync arena cloud weather: " + e);
        }
    }
}
