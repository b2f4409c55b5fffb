// Stand-in for Dynamic Surroundings (not served by any registry): a dimension's weather for its clients.
package org.orecruncher.dsurround.network;

import io.netty.buffer.ByteBuf;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketWeatherUpdate implements IMessage {
    private int dimension;
    private float intensity;
    private float maxIntensity;
    private int nextRainChange;
    private float thunderStrength;
    private int thunderChange;
    private int nextThunderEvent;

    public PacketWeatherUpdate() {}

    public PacketWeatherUpdate(int dimension, float intensity, float maxIntensity, int nextRainChange, float thunderStrength, int thunderChange, int nextThunderEvent) {
        this.dimension = dimension;
        this.intensity = intensity;
        this.maxIntensity = maxIntensity;
        this.nextRainChange = nextRainChange;
        this.thunderStrength = thunderStrength;
        this.thunderChange = thunderChange;
        this.nextThunderEvent = nextThunderEvent;
    }

    @Override public void fromBytes(ByteBuf buf) {
        dimension = buf.readInt();
        intensity = buf.readFloat();
        maxIntensity = buf.readFloat();
        nextRainChange = buf.readInt();
        thunderStrength = buf.readFloat();
        thunderChange = buf.readInt();
        nextThunderEvent = buf.readInt();
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(dimension).writeFloat(intensity).writeFloat(maxIntensity).writeInt(nextRainChange)
                .writeFloat(thunderStrength).writeInt(thunderChange).writeInt(nextThunderEvent);
    }

    @Override public String toString() {
        return "PacketWeatherUpdate(" + dimension + ", " + intensity + ", " + maxIntensity + ", " + nextRainChange + ", " + thunderStrength + ", " + thunderChange + ", " + nextThunderEvent + ")";
    }
}
