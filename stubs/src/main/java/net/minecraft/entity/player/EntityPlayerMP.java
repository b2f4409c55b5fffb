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
    /** mcServer */
    public final MinecraftServer field_71133_b;
    public net.minecraft.network.NetHandlerPlayServer connection;
    public net.minecraft.network.NetHandlerPlayServer field_71135_a;
    /** Every chat line this player was sent, in order. */
    public final List<String> receivedMessages = new ArrayList<>();
    /** The hit animations this player sent to those around: "crit <entity>" or "magic crit <entity>". */
    public final List<String> sentAnimations = new ArrayList<>();

    public EntityPlayerMP(MinecraftServer server, WorldServer worldIn, String name) {
        super(worldIn, name);
        this.server = this.field_184103_b = this.field_71133_b = server;
        this.connection = this.field_71135_a = new net.minecraft.network.NetHandlerPlayServer(this);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        receivedMessages.add(component.getUnformattedText());
        System.out.println("[chat to " + getName() + "] " + component.getUnformattedText());
    }

    @Override public void onCriticalHit(net.minecraft.entity.Entity entityHit) { sentAnimations.add("crit " + entityHit); }

    @Override public void onEnchantmentCritical(net.minecraft.entity.Entity entityHit) { sentAnimations.add("magic crit " + entityHit); }
}
