/*
 * Carries a full list of screen entries to clients and, on receipt, replaces the client's screen
 * map with it through ArenaScreenState.applySnapshot. fromBytes must read fields in exactly the
 * order toBytes writes them: a count, then for each entry its id, visibility, three coordinates,
 * scale, text, color and shadow flag.
 */
package com.valsano.arena;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public final class ArenaScreenSyncMessage implements IMessage {

    private List<ArenaScreenState.Entry> entries = new ArrayList<ArenaScreenState.Entry>();

    /**
     * The no-argument constructor lets the receiving side create an empty message before fromBytes
     * fills it.
     */
    public ArenaScreenSyncMessage() {
    }

    ArenaScreenSyncMessage(List<ArenaScreenState.Entry> entries) {
        // The given list is kept by reference rather than copied; senders pass a fresh snapshot.
        if (entries != null) this.entries = entries;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int count = buf.readInt();
        this.entries = new ArrayList<ArenaScreenState.Entry>();
        for (int i = 0; i < count; i++) {
            ArenaScreenState.Entry entry = new ArenaScreenState.Entry();
            entry.id = ByteBufUtils.readUTF8String(buf);
            entry.visible = buf.readBoolean();
            entry.x = buf.readDouble();
            entry.y = buf.readDouble();
            entry.z = buf.readDouble();
            entry.textScale = buf.readDouble();
            entry.text = ByteBufUtils.readUTF8String(buf);
            entry.textColor = buf.readInt();
            entry.textShadow = buf.readBoolean();
            this.entries.add(entry);
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entries.size());
        for (ArenaScreenState.Entry entry : this.entries) {
            // Ids need no null guard when the list comes from snapshot, because Entry.copy
            // normalizes them; text can be null, so it is written as an empty string.
            ByteBufUtils.writeUTF8String(buf, entry.id);
            buf.writeBoolean(entry.visible);
            buf.writeDouble(entry.x);
            buf.writeDouble(entry.y);
            buf.writeDouble(entry.z);
            buf.writeDouble(entry.textScale);
            ByteBufUtils.writeUTF8String(buf, entry.text == null ? "" : entry.text);
            buf.writeInt(entry.textColor);
            buf.writeBoolean(entry.textShadow);
        }
    }

    public static final class Handler implements IMessageHandler<ArenaScreenSyncMessage, IMessage> {
        @Override
        public IMessage onMessage(ArenaScreenSyncMessage msg, MessageContext ctx) {
            ArenaScreenState.applySnapshot(msg.entries);
            return null;
        }
    }
}
