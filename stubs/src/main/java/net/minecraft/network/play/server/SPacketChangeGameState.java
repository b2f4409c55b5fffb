// Stand-in for Minecraft (not served by any registry): a change of the client's game state (1 begin rain,
// 2 end rain, 7 rain strength, 8 thunder strength, ...).
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class SPacketChangeGameState implements Packet<Object> {
    public final int state;
    public final float value;

    public SPacketChangeGameState(int stateIn, float valueIn) {
        this.state = stateIn;
        this.value = valueIn;
    }

    @Override public String toString() { return "SPacketChangeGameState(" + state + ", " + value + ")"; }
}
