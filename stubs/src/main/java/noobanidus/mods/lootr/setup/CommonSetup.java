// Stand-in for Lootr (not served by any registry): its server tick, which runs the decay and the refresh of
// the loot containers once a tick.
package noobanidus.mods.lootr.setup;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import noobanidus.mods.lootr.data.DataStorage;

@Mod.EventBusSubscriber
public class CommonSetup {
    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            DataStorage.doDecay();
            DataStorage.doRefresh();
        }
    }
}
