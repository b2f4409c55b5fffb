// Stand-in for CraftTweaker (not served by any registry): the script wrapper of a player.
package crafttweaker.mc1120.player;

import crafttweaker.api.player.IPlayer;
import crafttweaker.mc1120.entity.MCEntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class MCPlayer extends MCEntityLivingBase implements IPlayer {
    public MCPlayer(EntityPlayer player) { super(player); }
}
