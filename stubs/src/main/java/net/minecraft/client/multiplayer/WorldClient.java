// Stand-in for Minecraft (not served by any registry): the client's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;

public class WorldClient extends World {
    public WorldClient(WorldProvider provider) { super(provider, true); }
}
