/*
 * Checks inside a running host that queued Lootr decays and refreshes in DataStorage are handled
 * only when a server tick ends and a server is present. Ticks are posted straight onto the Forge
 * event bus, so the handler runs inside tick(). The test reads the static queues, the world and
 * the captured standard output right after each post.
 */
package com.valsano.lootrfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import net.minecraft.init.Blocks;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.CoreModManager;
import noobanidus.mods.lootr.data.DataStorage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class LootrTickFixTest {
    private static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
    }

    @Test
    void decayAndRefreshRunAtTheEndOfAServerTick() throws Exception {
        assertTrue(Loader.isModLoaded(LootrTickFix.MODID), "the mod loads in the start");
        // The core plugin's transformer is on the loader's transformer list.
        assertTrue(CoreModManager.getTransformerNames().contains(LootrTickFixTransformer.class.getName()));

        WorldServer overworld = DimensionManager.getWorld(0);
        long now = overworld.getTotalWorldTime();
        BlockPos chest = new BlockPos(2, 64, 2);
        BlockPos barrel = new BlockPos(4, 64, 2);
        // Stone at the chest position makes the decay visible: once the decay is handled, the
        // block turns to air.
        overworld.setBlockState(chest, Blocks.STONE.getDefaultState());
        DataStorage.DECAYS.put(chest, now);
        DataStorage.REFRESHES.put(barrel, now);
        tick(TickEvent.Phase.START);
        // The private server field of FMLCommonHandler is set to null for one END post, to model a
        // tick with no server. The finally block restores it before any further post.
        Field server = FMLCommonHandler.class.getDeclaredField("server");
        server.setAccessible(true);
        Object running = server.get(FMLCommonHandler.instance());
        server.set(FMLCommonHandler.instance(), null);
        try {
            tick(TickEvent.Phase.END);
        } finally {
            server.set(FMLCommonHandler.instance(), running);
        }
        // Neither the START post nor the server-less END post consumed the two queued entries.
        assertEquals(2, DataStorage.DECAYS.size() + DataStorage.REFRESHES.size(), "not at START, nor without a server");

        tick(TickEvent.Phase.END);
        assertTrue(DataStorage.DECAYS.isEmpty() && DataStorage.REFRESHES.isEmpty());
        assertTrue(overworld.isAirBlock(chest), "the decayed chest is gone");
        // The barrel's refresh is recorded as the last entry of REFRESHED.
        assertEquals(barrel, DataStorage.REFRESHED.get(DataStorage.REFRESHED.size() - 1));

        // a decay timer without a time fails the decay: logged once, the refresh and the ticks go on
        DataStorage.DECAYS.put(chest, null);
        // Standard output is captured because the failure is printed rather than thrown.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            tick(TickEvent.Phase.END);
            DataStorage.REFRESHES.put(barrel, now);
            tick(TickEvent.Phase.END);
        } finally {
            System.setOut(out);
            // Clearing DECAYS keeps the null-timed entry from reaching later ticks of the host.
            DataStorage.DECAYS.clear();
        }
        // split with limit -1 yields one more piece than there are matches, so 2 means the message
        // appears exactly once across both END ticks.
        assertEquals(2, printed.toString().split("Suppressed Lootr server tick crash", -1).length);
        // The refresh queued between the two ticks still ran alongside the failing decay entry.
        assertTrue(DataStorage.REFRESHES.isEmpty());
    }
}
