// Stand-in for Dynamic Surroundings (not served by any registry): a thunder clap (with or without a flash) at a place.
package org.orecruncher.dsurround.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketThunder implements IMessage {
    private int dimension;
    private boolean doFlash;
    private BlockPos pos;

    public PacketThunder() {}

    public PacketThunder(int dimension, boolean doFlash, BlockPos pos) {
        this.dimension = dimension;
        this.doFlash = doFlash;
        this.pos = pos;
    }

    @Override public void fromBytes(ByteBuf buf) {
        dimension = buf.readInt();
        doFlash = buf.readBoolean();
        pos = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(dimension).writeBoolean(doFlash).writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    @Override public String toString() { return "PacketThunder(" + dimension + ", " + doFlash + ", " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ")"; }
}
