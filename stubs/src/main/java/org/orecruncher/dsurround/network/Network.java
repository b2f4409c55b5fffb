// Stand-in for Dynamic Surroundings (not served by any registry): its channel to the clients. The stand-in
// keeps each message sent, with its target, in SENT.
package org.orecruncher.dsurround.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class Network {
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    public static void sendToDimension(int dimensionId, IMessage msg) { SENT.add("dimension " + dimensionId + ": " + msg); }
}
