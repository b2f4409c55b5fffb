// Stand-in for Minecraft (not served by any registry): the server's player. Chat sent to it is kept and printed.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer server;
    public final MinecraftServer field_184103_b;
    /** Every chat line this player was sent, in order. */
    public final List<String> receivedMessages = new ArrayList<>();

    public EntityPlayerMP(MinecraftServer server, WorldServer worldIn, String name) {
        super(worldIn, name);
        this.server = this.field_184103_b = server;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        receivedMessages.add(component.getUnformattedText());
        System.out.println("[chat to " + getName() + "] " + component.getUnformattedText());
    }
}
