// Stand-in for Lootr (not served by any registry): the timers Lootr keeps with the overworld, by container
// position: when each decaying loot container goes, when each refreshing one fills again (overworld times).
package noobanidus.mods.lootr.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

public class DataStorage {
    public static final Map<BlockPos, Long> DECAYS = new HashMap<>();
    public static final Map<BlockPos, Long> REFRESHES = new HashMap<>();
    /** The containers filled again, in order. */
    public static final List<BlockPos> REFRESHED = new ArrayList<>();

    /** A container whose time has come goes from the world. */
    public static void doDecay() {
        WorldServer overworld = DimensionManager.getWorld(0);
        for (BlockPos pos : due(DECAYS, overworld)) overworld.setBlockToAir(pos);
    }

    public static void doRefresh() {
        REFRESHED.addAll(due(REFRESHES, DimensionManager.getWorld(0)));
    }

    private static List<BlockPos> due(Map<BlockPos, Long> timers, WorldServer overworld) {
        long now = overworld.getTotalWorldTime();
        List<BlockPos> due = new ArrayList<>();
        for (Iterator<Map.Entry<BlockPos, Long>> it = timers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<BlockPos, Long> timer = it.next();
            if (timer.getValue() <= now) {
                due.add(timer.getKey());
                it.remove();
            }
        }
        return due;
    }
}
