// Stand-in for Dynamic Surroundings' library (not served by any registry).
package org.orecruncher.lib;

import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PlayerUtils {
    /** One of the world's players, at random; null when it has none. */
    public static EntityPlayer getRandomPlayer(World world) {
        List<EntityPlayer> players = world.field_73010_i;
        return players.isEmpty() ? null : players.get(world.field_73012_v.nextInt(players.size()));
    }
}
