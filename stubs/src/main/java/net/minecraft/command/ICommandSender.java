// Stand-in for Minecraft (not served by any registry): who runs a command.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    /** getName */
    String func_70005_c_();

    /** sendMessage */
    default void func_145747_a(ITextComponent component) {}

    default void sendMessage(ITextComponent component) { func_145747_a(component); }

    /** getEntityWorld */
    World func_130014_f_();

    /** getServer */
    MinecraftServer func_184102_h();
}
