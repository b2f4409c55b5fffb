// Stand-in for Minecraft (not served by any registry): a command's failure, shown to its sender.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... objects) {
        super(objects.length == 0 ? message : message + " " + java.util.Arrays.toString(objects));
    }
}
