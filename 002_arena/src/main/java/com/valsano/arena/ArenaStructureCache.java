/*
 * Loads a gzip-compressed NBT structure resource once, resolves its palette into block states and
 * groups its block records by chunk so chunk generation can place them into each ChunkPrimer.
 * get() builds one shared LoadedStructure under double-checked locking. load() decompresses the
 * bytes, then parses them in two passes, each on a fresh stream: the first collects the palette,
 * buildStates resolves it by reflection, and the second reads the blocks list against those
 * states. Any failure is logged and gives the empty structure, so get() never returns null.
 */
package com.valsano.arena;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.world.chunk.ChunkPrimer;

public final class ArenaStructureCache
{
  /**
   * NBT tag type ids: each named entry is a one-byte id, then a name read with readUTF, then a
   * payload whose layout depends on the id.
   */
  private static final int TAG_END = 0;

  private static final int TAG_BYTE = 1;

  private static final int TAG_SHORT = 2;

  private static final int TAG_INT = 3;

  private static final int TAG_LONG = 4;

  private static final int TAG_FLOAT = 5;

  private static final int TAG_DOUBLE = 6;

  private static final int TAG_BYTE_ARRAY = 7;

  private static final int TAG_STRING = 8;

  private static final int TAG_LIST = 9;

  private static final int TAG_COMPOUND = 10;

  private static final int TAG_INT_ARRAY = 11;

  private static final int TAG_LONG_ARRAY = 12;

  /**
   * Set once by get(). It is volatile so a thread that sees it non-null without the lock also sees
   * a fully built structure.
   */
  private static volatile LoadedStructure cached;

  /**
   * The whole decompressed stream, kept so reset() can restart parsing for each pass.
   */
  private final byte[] data;

  /**
   * Filled in file order by readPalette; index i is the state index that block records refer to.
   */
  private final List<PaletteEntry> palette = new ArrayList<PaletteEntry>();

  /**
   * Shared read position for the current pass, replaced by reset(), so the reading methods must
   * run in stream order within a pass.
   */
  private DataInputStream in;

  private ArenaStructureCache(byte[] data)
  {
    this.data = data;
  }

  /**
   * A failed load caches EMPTY, which is non-null, so later calls return it without retrying the
   * resource.
   */
  public static LoadedStructure get()
  {
    LoadedStructure loaded = cached;
    if (loaded != null)
    {
      return loaded;
    }
    synchronized (ArenaStructureCache.class)
    {
      // Re-read inside the lock so two threads that both missed the fast check do not both load.
      loaded = cached;
      if (loaded == null)
      {
        loaded = load();
        cached = loaded;
      }
      return loaded;
    }
  }

  private static LoadedStructure load()
  {
    try
    {
      InputStream input = ArenaStructureCache.class.getClassLoader().getResourceAsStream(ArenaDimensionMod.ARENA_RESOURCE);
      if (input == null)
      {
        throw new IllegalStateException("Missing structure resource: " + ArenaDimensionMod.ARENA_RESOURCE);
      }
      // The order matters: states are indexed by palette position, so the palette must be read and
      // resolved before block records can be checked against it.
      ArenaStructureCache cache = new ArenaStructureCache(readGzip(input));
      cache.readPalette();
      IBlockState[] states = cache.buildStates();
      LoadedStructure loaded = cache.readChunkedBlocks(states);
      System.out.println("[BattouArena] Loaded arena structure for chunk generation, blocks " + loaded.blockCount);
      return loaded;
    }
    catch (Throwable t)
    {
      System.out.println("[BattouArena] Failed to load arena structure for chunk generation.");
      t.printStackTrace();
      return LoadedStructure.EMPTY;
    }
  }

  /**
   * Reads the decompressed bytes in 1 MiB chunks until read returns -1.
   */
  private static byte[] readGzip(InputStream input) throws Exception
  {
    GZIPInputStream gzip = new GZIPInputStream(input);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024 * 1024];
    int read;
    while ((read = gzip.read(buffer)) >= 0)
    {
      out.write(buffer, 0, read);
    }
    gzip.close();
    return out.toByteArray();
  }

  private void reset()
  {
    this.in = new DataInputStream(new ByteArrayInputStream(this.data));
  }

  /**
   * Scans the root compound's top-level entries and reads only a list named palette; any other
   * entry is skipped.
   */
  private void readPalette() throws Exception
  {
    reset();
    readRootHeader();

    while (true)
    {
      int type = in.readUnsignedByte();
      if (type == TAG_END)
      {
        break;
      }
      String name = in.readUTF();
      if ("palette".equals(name) && type == TAG_LIST)
      {
        readPaletteList();
      }
      else
      {
        skipPayload(type);
      }
    }
  }

  /**
   * Returns on the first list named blocks and ignores entries after it; without one, the result
   * is the empty structure.
   */
  private LoadedStructure readChunkedBlocks(IBlockState[] states) throws Exception
  {
    reset();
    readRootHeader();

    while (true)
    {
      int type = in.readUnsignedByte();
      if (type == TAG_END)
      {
        break;
      }
      String name = in.readUTF();
      if ("blocks".equals(name) && type == TAG_LIST)
      {
        return readBlockList(states);
      }
      skipPayload(type);
    }
    return LoadedStructure.EMPTY;
  }

  /**
   * Keeps a record only if its state index is inside the palette, that slot resolved to a non-null
   * state, and y is 0..255. Records are bucketed by chunk using an arithmetic shift, so x=-17,
   * z=40 lands in chunk (-2, 2). loadedBlocks counts kept records only.
   */
  private LoadedStructure readBlockList(IBlockState[] states) throws Exception
  {
    int recordType = in.readUnsignedByte();
    int count = in.readInt();
    Map<Long, List<BlockRecord>> byChunk = new HashMap<Long, List<BlockRecord>>();
    int loadedBlocks = 0;

    for (int i = 0; i < count; i++)
    {
      BlockRecord record = readBlockRecord(recordType);
      if (record.state < 0 || record.state >= states.length || states[record.state] == null || record.y < 0 || record.y >= 256)
      {
        continue;
      }
      long key = chunkKey(record.x >> 4, record.z >> 4);
      List<BlockRecord> chunkRecords = byChunk.get(key);
      if (chunkRecords == null)
      {
        chunkRecords = new ArrayList<BlockRecord>();
        byChunk.put(key, chunkRecords);
      }
      chunkRecords.add(record);
      loadedBlocks++;
    }

    return new LoadedStructure(states, byChunk, loadedBlocks);
  }

  /**
   * The root must be a compound, else the exception aborts the load and is caught in load(). Its
   * name is read and discarded.
   */
  private void readRootHeader() throws Exception
  {
    int type = in.readUnsignedByte();
    if (type != TAG_COMPOUND)
    {
      throw new IllegalArgumentException("Structure root is not a compound: " + type);
    }
    in.readUTF();
  }

  private void readPaletteList() throws Exception
  {
    int elementType = in.readUnsignedByte();
    int count = in.readInt();
    for (int i = 0; i < count; i++)
    {
      if (elementType == TAG_COMPOUND)
      {
        palette.add(readPaletteEntry());
      }
      else
      {
        skipPayload(elementType);
      }
    }
  }

  /**
   * The name defaults to air when no string Name is present, and buildStates maps air to a null
   * slot. LinkedHashMap keeps properties in file order, which is the order applyProperties applies
   * them.
   */
  private PaletteEntry readPaletteEntry() throws Exception
  {
    String name = "minecraft:air";
    Map<String, String> properties = new LinkedHashMap<String, String>();
    while (true)
    {
      int type = in.readUnsignedByte();
      if (type == TAG_END)
      {
        break;
      }
      String fieldName = in.readUTF();
      if ("Name".equals(fieldName) && type == TAG_STRING)
      {
        name = in.readUTF();
      }
      else if ("Properties".equals(fieldName) && type == TAG_COMPOUND)
      {
        readProperties(properties);
      }
      else
      {
        skipPayload(type);
      }
    }
    return new PaletteEntry(name, properties);
  }

  /**
   * Only string-valued properties are kept; other types are skipped so the stream stays aligned.
   */
  private void readProperties(Map<String, String> properties) throws Exception
  {
    while (true)
    {
      int type = in.readUnsignedByte();
      if (type == TAG_END)
      {
        break;
      }
      String key = in.readUTF();
      if (type == TAG_STRING)
      {
        properties.put(key, in.readUTF());
      }
      else
      {
        skipPayload(type);
      }
    }
  }

  /**
   * Produces one slot per palette entry. Air stays null, and so does a name whose lookup returns
   * null, after a log line. The lookup tries each listed method name on Block through callStatic.
   */
  private IBlockState[] buildStates()
  {
    IBlockState[] result = new IBlockState[palette.size()];
    for (int i = 0; i < palette.size(); i++)
    {
      PaletteEntry entry = palette.get(i);
      if ("minecraft:air".equals(entry.name))
      {
        result[i] = null;
        continue;
      }
      Block block = (Block) callStatic(Block.class, new String[] { "func_149684_b", "getBlockFromName" }, new Object[] { entry.name });
      if (block == null)
      {
        System.out.println("[BattouArena] Missing block in arena palette: " + entry.name);
        result[i] = null;
        continue;
      }
      result[i] = applyProperties(block.func_176223_P(), entry.properties);
    }
    return result;
  }

  /**
   * For each requested property, finds the state's property with the same name, parses the string
   * value, unwraps the result and swaps in the new state. Names the state lacks and values that do
   * not parse leave the state unchanged.
   */
  private static IBlockState applyProperties(IBlockState state, Map<String, String> properties)
  {
    if (properties.isEmpty())
    {
      return state;
    }
    Object propertiesObj = callAny(state, new String[] { "func_177228_b", "getProperties" }, new Object[0]);
    // A failed reflective call returns CallFailed, which is not a Map, so the state comes back
    // unchanged.
    if (!(propertiesObj instanceof Map))
    {
      return state;
    }
    Map<?, ?> props = (Map<?, ?>) propertiesObj;
    for (Map.Entry<String, String> property : properties.entrySet())
    {
      for (Object propertyObj : props.keySet())
      {
        Object nameObj = callAny(propertyObj, new String[] { "func_177701_a", "getName" }, new Object[0]);
        if (!property.getKey().equals(nameObj))
        {
          continue;
        }
        Object parsed = callAny(propertyObj, new String[] { "func_185929_b", "parseValue" }, new Object[] { property.getValue() });
        Object value = optionalValue(parsed);
        if (value instanceof Comparable)
        {
          Object next = callAny(state, new String[] { "func_177226_a", "withProperty" }, new Object[] { propertyObj, value });
          if (next instanceof IBlockState)
          {
            state = (IBlockState) next;
          }
        }
        // Stops at the first property with a matching name.
        break;
      }
    }
    return state;
  }

  /**
   * The state defaults to -1 and pos to 0,0,0. A record without a state, or a non-compound record
   * via BlockRecord.EMPTY, is then dropped by readBlockList's range check.
   */
  private BlockRecord readBlockRecord(int recordType) throws Exception
  {
    if (recordType != TAG_COMPOUND)
    {
      skipPayload(recordType);
      return BlockRecord.EMPTY;
    }
    int state = -1;
    int[] pos = new int[] { 0, 0, 0 };
    while (true)
    {
      int type = in.readUnsignedByte();
      if (type == TAG_END)
      {
        break;
      }
      String name = in.readUTF();
      if ("state".equals(name) && type == TAG_INT)
      {
        state = in.readInt();
      }
      else if ("pos".equals(name) && type == TAG_LIST)
      {
        pos = readIntList();
      }
      else
      {
        skipPayload(type);
      }
    }
    return new BlockRecord(pos[0], pos[1], pos[2], state);
  }

  /**
   * The array has at least three slots, so pos[0..2] is always indexable. A two-int list [5, 64]
   * gives {5, 64, 0}, and non-int elements leave zeros.
   */
  private int[] readIntList() throws Exception
  {
    int elementType = in.readUnsignedByte();
    int count = in.readInt();
    int[] result = new int[Math.max(3, count)];
    for (int i = 0; i < count; i++)
    {
      if (elementType == TAG_INT)
      {
        result[i] = in.readInt();
      }
      else
      {
        skipPayload(elementType);
      }
    }
    return result;
  }

  /**
   * Advances past one payload of the given type. Lists and compounds recurse into their elements.
   * An unknown id throws, which aborts the whole load.
   */
  private void skipPayload(int type) throws Exception
  {
    switch (type)
    {
    case TAG_BYTE:
      skipFully(1);
      break;
    case TAG_SHORT:
      skipFully(2);
      break;
    case TAG_INT:
    case TAG_FLOAT:
      skipFully(4);
      break;
    case TAG_LONG:
    case TAG_DOUBLE:
      skipFully(8);
      break;
    case TAG_BYTE_ARRAY:
      // Byte arrays carry an int length prefix before their bytes.
      skipFully(in.readInt());
      break;
    case TAG_STRING:
      in.readUTF();
      break;
    case TAG_LIST:
    {
      int elementType = in.readUnsignedByte();
      int count = in.readInt();
      for (int i = 0; i < count; i++)
      {
        skipPayload(elementType);
      }
      break;
    }
    case TAG_COMPOUND:
      while (true)
      {
        int childType = in.readUnsignedByte();
        if (childType == TAG_END)
        {
          break;
        }
        in.readUTF();
        skipPayload(childType);
      }
      break;
    case TAG_INT_ARRAY:
      // Int and long arrays carry an element count, scaled here to bytes: 4 per int, 8 per long.
      skipFully(in.readInt() * 4);
      break;
    case TAG_LONG_ARRAY:
      skipFully(in.readInt() * 8);
      break;
    default:
      throw new IllegalArgumentException("Unknown tag " + type);
    }
  }

  /**
   * skipBytes may skip fewer bytes than asked, so the loop repeats. A zero return means the data
   * has ended, and the method throws rather than spinning.
   */
  private void skipFully(int bytes) throws Exception
  {
    int remaining = bytes;
    while (remaining > 0)
    {
      int skipped = in.skipBytes(remaining);
      if (skipped <= 0)
      {
        throw new IllegalStateException("Could not skip " + remaining + " bytes");
      }
      remaining -= skipped;
    }
  }

  // Unwraps an Optional-like result, trying orNull() first and then isPresent()/get().
  private static Object optionalValue(Object optional)
  {
    // A null or failed parse yields null, which fails the Comparable check in applyProperties.
    if (optional == null || optional == CallFailed.INSTANCE)
    {
      return null;
    }
    Object value = callAny(optional, new String[] { "orNull" }, new Object[0]);
    if (value != CallFailed.INSTANCE)
    {
      return value;
    }
    Object present = callAny(optional, new String[] { "isPresent" }, new Object[0]);
    if (Boolean.TRUE.equals(present))
    {
      return callAny(optional, new String[] { "get" }, new Object[0]);
    }
    return null;
  }

  /**
   * Searches the target's runtime class; a null target makes callReflect return CallFailed.
   */
  private static Object callAny(Object target, String[] names, Object[] args)
  {
    return callReflect(target, target == null ? null : target.getClass(), names, args);
  }

  private static Object callStatic(Class<?> ownerClass, String[] names, Object[] args)
  {
    return callReflect(null, ownerClass, names, args);
  }

  // Invokes the first method matching any of the given names (obfuscated or mapped) and argument count.
  private static Object callReflect(Object target, Class<?> ownerClass, String[] names, Object[] args)
  {
    if (target == null && ownerClass == null)
    {
      return CallFailed.INSTANCE;
    }
    // Walks from ownerClass up through its superclasses, checking public methods (including
    // inherited ones) and then declared ones. Methods match by name and argument count only. The
    // first invoke that does not throw a reflective exception wins, and a void or null-returning
    // method yields null rather than CallFailed.
    Class<?> current = ownerClass;
    while (current != null)
    {
      for (Method method : current.getMethods())
      {
        for (String name : names)
        {
          if (method.getName().equals(name) && method.getParameterTypes().length == args.length)
          {
            try
            {
              // Lets declared non-public methods be invoked too.
              method.setAccessible(true);
              return method.invoke(target, args);
            }
            catch (ReflectiveOperationException ignored)
            {
            }
          }
        }
      }
      for (Method method : current.getDeclaredMethods())
      {
        for (String name : names)
        {
          if (method.getName().equals(name) && method.getParameterTypes().length == args.length)
          {
            try
            {
              method.setAccessible(true);
              return method.invoke(target, args);
            }
            catch (ReflectiveOperationException ignored)
            {
            }
          }
        }
      }
      current = current.getSuperclass();
    }
    return CallFailed.INSTANCE;
  }

  /**
   * Packs chunk x into the low 32 bits and z into the high 32 bits. Masking stops a negative x
   * from sign-filling the high half: (3, -2) gives low 3 and high 0xFFFFFFFE.
   */
  private static long chunkKey(int chunkX, int chunkZ)
  {
    return (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
  }

  /**
   * Never changed after construction, so the one cached instance is shared by every caller of
   * get().
   */
  public static final class LoadedStructure
  {
    /**
     * Has no records, so fillChunk returns at once for every chunk.
     */
    static final LoadedStructure EMPTY = new LoadedStructure(new IBlockState[0], new HashMap<Long, List<BlockRecord>>(), 0);

    private final IBlockState[] states;

    private final Map<Long, List<BlockRecord>> byChunk;

    final int blockCount;

    LoadedStructure(IBlockState[] states, Map<Long, List<BlockRecord>> byChunk, int blockCount)
    {
      this.states = states;
      this.byChunk = byChunk;
      this.blockCount = blockCount;
    }

    /**
     * Writes only the records bucketed under this chunk's key. &15 gives local coordinates even
     * for negative positions: x=-17 sits in chunk -2 at local 15.
     */
    public void fillChunk(ChunkPrimer primer, int chunkX, int chunkZ)
    {
      List<BlockRecord> records = this.byChunk.get(chunkKey(chunkX, chunkZ));
      if (records == null || records.isEmpty())
      {
        return;
      }
      for (BlockRecord record : records)
      {
        // The index is in range because readBlockList dropped out-of-range states.
        IBlockState state = this.states[record.state];
        if (state != null)
        {
          primer.func_177855_a(record.x & 15, record.y, record.z & 15, state);
        }
      }
    }
  }

  private static final class PaletteEntry
  {
    final String name;

    final Map<String, String> properties;

    PaletteEntry(String name, Map<String, String> properties)
    {
      this.name = name;
      this.properties = properties;
    }
  }

  private static final class BlockRecord
  {
    /**
     * Its state of -1 makes readBlockList discard it.
     */
    static final BlockRecord EMPTY = new BlockRecord(0, 0, 0, -1);

    final int x;

    final int y;

    final int z;

    final int state;

    BlockRecord(int x, int y, int z, int state)
    {
      this.x = x;
      this.y = y;
      this.z = z;
      this.state = state;
    }
  }

  /**
   * Sentinel that tells "no matching method was invoked" apart from a method that returned null.
   */
  private enum CallFailed
  {
    INSTANCE
  }
}
