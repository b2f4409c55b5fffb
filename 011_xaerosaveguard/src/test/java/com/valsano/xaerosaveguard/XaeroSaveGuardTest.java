/*
 * Drives Xaero's WorldDataReader save task against a chunk provider whose AnvilChunkLoader holds
 * pending chunks, first normally and then with the pending map emptied mid-flush. The first run
 * must write both queued chunks. The second must print a suppression notice and still count a
 * completed save.
 */
package com.valsano.xaerosaveguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.fml.relauncher.CoreModManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import xaero.map.file.worldsave.WorldDataReader;

@ExtendWith(InHost.class)
class XaeroSaveGuardTest {
    @Test
    void saveTaskFlushesAndOutlivesTheQueueCrash() throws Exception {
        assertTrue(CoreModManager.getTransformerNames().contains(XaeroSaveGuardTransformer.class.getName()));

        AnvilChunkLoader loader = new AnvilChunkLoader();
        ChunkProviderServer provider = new ChunkProviderServer(loader);
        WorldDataReader reader = new WorldDataReader();
        NBTTagCompound chunk = new NBTTagCompound();
        // Two chunk positions are handed to the loader, so the flush is expected to leave two
        // entries in regionFiles.
        loader.func_75824_a(new ChunkPos(0, 0), chunk);
        loader.func_75824_a(new ChunkPos(1, 0), chunk);
        reader.saveTask(provider).run();
        assertEquals(2, loader.regionFiles.size(), "the flush wrote the queue");
        assertEquals(1, reader.savesDone);

        // the file IO thread takes the last queued chunk between the flush's check and its next()
        Field queue = AnvilChunkLoader.class.getDeclaredField("chunksToSave");
        queue.setAccessible(true);
        // isEmpty reports the map's state from before it clears it, so a caller that checks, sees
        // a chunk, then asks for the next one finds nothing left.
        queue.set(loader, new ConcurrentHashMap<ChunkPos, NBTTagCompound>() {
            @Override
            public boolean isEmpty() {
                boolean empty = super.isEmpty();
                clear();
                return empty;
            }
        });
        // One chunk is queued, so the first isEmpty check reports it as present.
        loader.func_75824_a(new ChunkPos(2, 0), chunk);
        PrintStream out = System.out;
        // System.out is swapped for a buffer so the notice can be read; the finally restores it
        // even if run throws.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            reader.saveTask(provider).run();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Suppressed Xaero world-map chunk flush NoSuchElementException"), printed.toString());
        // savesDone going from 1 to 2 shows the task ran to its end after the suppressed
        // exception.
        assertEquals(2, reader.savesDone, "the task goes on");
    }
}
