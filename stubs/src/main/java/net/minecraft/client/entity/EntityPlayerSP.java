// Stand-in for Minecraft (not served by any registry): the client's player.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World worldIn, String name) { super(worldIn, name); }
}
