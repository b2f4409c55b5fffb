// Stand-in for Baubles (not served by any registry): each player's bauble slots, seven to a player.
package baubles.api;

import baubles.api.cap.BaublesContainer;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.entity.player.EntityPlayer;

public class BaublesApi {
    private static final Map<EntityPlayer, BaublesContainer> HANDLERS = new WeakHashMap<>();

    public static synchronized BaublesContainer getBaublesHandler(EntityPlayer player) {
        return HANDLERS.computeIfAbsent(player, p -> new BaublesContainer(7));
    }
}
