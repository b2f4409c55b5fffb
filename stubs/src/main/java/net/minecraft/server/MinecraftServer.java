// Stand-in for Minecraft (not served by any registry): the integrated server. Its worlds are the ones that
// DimensionManager holds; it has a player list, a command manager and a tick counter.
package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final CommandHandler commandManager = new CommandHandler(this);
    private int tickCounter;

    public WorldServer getWorld(int dimension) {
        WorldServer world = DimensionManager.getWorld(dimension);
        if (world == null) {
            DimensionManager.initDimension(dimension);
            world = DimensionManager.getWorld(dimension);
        }
        return world;
    }

    public WorldServer func_71218_a(int dimension) { return getWorld(dimension); }

    public WorldServer[] getWorlds() { return DimensionManager.getWorlds(); }

    public PlayerList getPlayerList() { return playerList; }
    public PlayerList func_184103_al() { return playerList; }

    public CommandHandler getCommandManager() { return commandManager; }
    public CommandHandler func_71187_D() { return commandManager; }

    public int getTickCounter() { return tickCounter; }
    public int func_71259_af() { return tickCounter; }

    /** Counts a server tick; the host ticks the worlds. */
    public void tick() { tickCounter++; }
}
