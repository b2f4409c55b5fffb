// Stand-in for Forge/FML (not served by any registry). The host runs as a client with its integrated server.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public Side getSide() { return Side.CLIENT; }

    public Side getEffectiveSide() { return Side.SERVER; }

    public MinecraftServer getMinecraftServerInstance() { return server; }
}
