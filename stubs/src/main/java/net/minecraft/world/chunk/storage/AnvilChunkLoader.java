// Stand-in for Minecraft (not served by any registry): the chunk loader's save queue. A chunk waiting to be
// written sits in the queue; writing moves it into the region files, which the stand-in keeps as a map. The
// file IO thread and a flush both take chunks from the same queue.
package net.minecraft.world.chunk.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.ChunkPos;

public class AnvilChunkLoader {
    private final Map<ChunkPos, NBTTagCompound> chunksToSave = new ConcurrentHashMap<>();
    /** What the region files hold, by chunk. */
    public final Map<ChunkPos, NBTTagCompound> regionFiles = new ConcurrentHashMap<>();

    /** addChunkToPending */
    public void func_75824_a(ChunkPos pos, NBTTagCompound compound) { chunksToSave.put(pos, compound); }

    /** writeNextIO: writes the next queued chunk; false when the queue is empty. */
    public boolean func_75814_c() {
        if (chunksToSave.isEmpty()) return false;
        ChunkPos pos = chunksToSave.keySet().iterator().next();
        NBTTagCompound compound = chunksToSave.remove(pos);
        if (compound != null) regionFiles.put(pos, compound);
        return true;
    }

    /** flush: writes every queued chunk. */
    public void func_75818_b() {
        while (func_75814_c()) {
            // next
        }
    }
}
