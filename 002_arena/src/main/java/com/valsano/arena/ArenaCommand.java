/*
 * Registers the /arena server command, which only players may run: leave sends the player out
 * through ArenaDimensionMod.leaveArena, and any other input sends them in.
 */
package com.valsano.arena;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public final class ArenaCommand implements ICommand {
    @Override
    public String func_71517_b() {
        return "arena";
    }

    public String func_71518_a(ICommandSender sender) {
        return "/arena enter|leave";
    }

    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    /**
     * Non-player senders are ignored without a message. Only a first argument equal to leave, in
     * any letter case, leaves the arena; no arguments, enter, or an unknown word such as foo all
     * fall through to enterArena.
     */
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;
        if (args.length > 0 && "leave".equalsIgnoreCase(args[0])) {
            ArenaDimensionMod.leaveArena(player);
            return;
        }

        ArenaDimensionMod.enterArena(player);
    }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender instanceof EntityPlayerMP;
    }

    /**
     * Suggests both subcommands for the first argument only, without filtering by what has already
     * been typed.
     */
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        if (args.length == 1) {
            return Arrays.asList("enter", "leave");
        }
        return Collections.emptyList();
    }

    public boolean func_82358_a(String[] args, int index) {
        return false;
    }

    /**
     * Orders commands by their name alone.
     */
    @Override
    public int compareTo(ICommand command) {
        return this.func_71517_b().compareTo(command.func_71517_b());
    }
}
