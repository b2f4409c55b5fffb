// Stand-in for Minecraft (not served by any registry): a player's abilities.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /** isCreativeMode */
    public boolean field_75098_d;
}
