// Stand-in for Minecraft (not served by any registry): the server's connection to a player. It keeps every
// packet sent, in order; setPlayerLocation places the player, as the game does, and the client's player with it.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP player;
    public final EntityPlayerMP field_147369_b;
    /** Every packet sent to the player, in order. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP playerIn) {
        this.player = this.field_147369_b = playerIn;
    }

    public void sendPacket(Packet<?> packetIn) { sentPackets.add(packetIn); }

    public void func_147359_a(Packet<?> packetIn) { sendPacket(packetIn); }

    public void setPlayerLocation(double x, double y, double z, float yaw, float pitch) {
        player.func_70012_b(x, y, z, yaw, pitch);
        // the integrated client follows its player (the respawn and position packets)
        net.minecraft.client.Minecraft.getMinecraft().followServerPlayer(player);
    }

    public void func_147364_a(double x, double y, double z, float yaw, float pitch) { setPlayerLocation(x, y, z, yaw, pitch); }
}
