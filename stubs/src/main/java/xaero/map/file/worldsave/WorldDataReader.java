// Stand-in for Xaero's World Map (not served by any registry): the reader of the world save's chunks for the
// map. Its tasks, in order: read a chunk ($1), forget what was read ($2), and save: flush the server's
// pending chunks to disk before reading ($3).
package xaero.map.file.worldsave;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;
import net.minecraft.world.gen.ChunkProviderServer;

public class WorldDataReader {
    public final Map<ChunkPos, NBTTagCompound> read = new ConcurrentHashMap<>();
    /** How many save tasks ran to their end. */
    public volatile int savesDone;

    public Runnable readTask(final AnvilChunkLoader loader, final ChunkPos pos) {
        return new Runnable() {
            @Override
            public void run() {
                NBTTagCompound compound = loader.regionFiles.get(pos);
                if (compound != null) read.put(pos, compound);
            }
        };
    }

    public Runnable clearTask() {
        return new Runnable() {
            @Override
            public void run() { read.clear(); }
        };
    }

    public Runnable saveTask(final ChunkProviderServer provider) {
        return new Runnable() {
            @Override
            public void run() {
                provider.func_104112_b();
                savesDone++;
            }
        };
    }
}
