// Stand-in for Minecraft (not served by any registry): the client, with its world and player.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public WorldClient world;
    public WorldClient field_71441_e;
    public EntityPlayerSP player;
    public EntityPlayerSP field_71439_g;
    public boolean inGameHasFocus;
    public boolean field_71415_G;

    public static Minecraft getMinecraft() { return INSTANCE; }
    public static Minecraft func_71410_x() { return INSTANCE; }

    /** Puts the client into a world with its player (the host does this at start). */
    public void loadWorld(WorldClient worldIn, EntityPlayerSP playerIn) {
        world = field_71441_e = worldIn;
        player = field_71439_g = playerIn;
        if (worldIn != null && playerIn != null) worldIn.spawnEntity(playerIn);
    }

    public void setIngameFocus() { inGameHasFocus = field_71415_G = true; }
    public void func_71381_h() { setIngameFocus(); }
}
