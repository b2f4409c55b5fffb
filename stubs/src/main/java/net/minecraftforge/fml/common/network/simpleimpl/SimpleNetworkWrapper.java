// Stand-in for Forge/FML (not served by any registry): a simple channel. The host is one game with its
// integrated server, so a message the server sends to a player is written to bytes, read back into a new
// message and handed to the handler registered for the client, as the local connection would. Every send is
// also kept, as "sendTo <player> <message>" or "sendToDimension <id> <message>".
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> messages = new HashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, ?>> clientHandlers = new HashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, ?>> serverHandlers = new HashMap<>();
    /** Every message sent, in order. */
    public final List<String> sent = new ArrayList<>();

    public SimpleNetworkWrapper(String channelName) { this.channelName = channelName; }

    public String getChannelName() { return channelName; }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        try {
            IMessageHandler<IMessage, ?> handler = (IMessageHandler<IMessage, ?>) messageHandler.getDeclaredConstructor().newInstance();
            discriminators.put(requestMessageType, discriminator);
            messages.put(discriminator, requestMessageType);
            (side == Side.CLIENT ? clientHandlers : serverHandlers).put(discriminator, handler);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        sent.add("sendTo " + player.getName() + " " + message.getClass().getSimpleName());
        deliver(message, clientHandlers, Side.CLIENT);
    }

    public void sendToDimension(IMessage message, int dimensionId) {
        sent.add("sendToDimension " + dimensionId + " " + message.getClass().getSimpleName());
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        for (EntityPlayerMP player : new ArrayList<>(server.getPlayerList().getPlayers())) {
            // Each matching player triggers another call to the one client handler, where Forge
            // sends one packet to each player's own client.
            if (player.field_71093_bK == dimensionId) deliver(message, clientHandlers, Side.CLIENT);
        }
    }

    public void sendToServer(IMessage message) {
        sent.add("sendToServer " + message.getClass().getSimpleName());
        deliver(message, serverHandlers, Side.SERVER);
    }

    /**
     * The handler runs at once on the sender's thread with a fresh copy of the message, and any
     * reply it returns is dropped; in Forge handlers run on the network thread and a non-null
     * reply is sent back.
     */
    private void deliver(IMessage message, Map<Integer, IMessageHandler<IMessage, ?>> handlers, Side side) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + channelName);
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        int received = buf.readByte();
        IMessageHandler<IMessage, ?> handler = handlers.get(received);
        if (handler == null) return;
        try {
            IMessage copy = messages.get(received).getDeclaredConstructor().newInstance();
            copy.fromBytes(buf);
            handler.onMessage(copy, new MessageContext(side));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            buf.release();
        }
    }
}
