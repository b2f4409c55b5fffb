// Stand-in for Minecraft (not served by any registry): the server's registered commands, run by name.
package net.minecraft.command;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandHandler {
    private final MinecraftServer server;
    private final Map<String, ICommand> commandMap = new TreeMap<>();

    public CommandHandler(MinecraftServer server) { this.server = server; }

    public ICommand registerCommand(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) commandMap.putIfAbsent(alias, command);
        return command;
    }

    public Map<String, ICommand> getCommands() { return commandMap; }

    /** Runs a typed line ("/" optional) as the sender; answers 1 when a command ran. */
    public int executeCommand(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" +");
        ICommand command = commandMap.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new TextComponentString("Unknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString("You do not have permission to use this command"));
            return 0;
        }
        // Minecraft's handler expands player selectors such as @a, running the command once per
        // match, and reports any other thrown error to the sender; this stub runs once and lets
        // runtime exceptions through.
        try {
            command.func_184881_a(server, sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new TextComponentString("Usage: " + e.getMessage()));
            return 0;
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(e.getMessage()));
            return 0;
        }
    }
}
