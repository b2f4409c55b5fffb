/*
 * Loads a gzip-compressed NBT structure resource from the classpath and writes its blocks into a
 * server world at a given origin, returning how many blocks it wrote. place decompresses the whole
 * resource into memory and then makes two passes over the same bytes. The first pass collects the
 * root's "palette" list into PaletteEntry objects. The second resolves those entries to block
 * states and walks the "blocks" list, where each record's "state" int indexes the palette. Tags
 * that aren't needed are stepped over by skipPayload, and block and world calls go through
 * reflection that tries each listed method name in turn.
 */
package com.valsano.arena;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public final class ArenaStructurePlacer
{
    /**
     * NBT tag type ids, as read from each tag's leading unsigned byte; skipPayload knows the
     * payload layout of types 1 to 12, and TAG_END closes a compound.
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
     * Sentinel returned by callReflect and callAny when no listed method could be invoked, so
     * callers can tell that case apart from a method that ran and returned null.
     */
    private enum CallFailed
    {
        INSTANCE
    }

    /**
     * One palette element: the block name, which stays "minecraft:air" when the entry has no
     * string Name, and its string-valued properties in file order.
     */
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

    /**
     * One element of the "blocks" list: offsets from the placement origin and an index into the
     * palette, or -1 when the element had no int "state" tag.
     */
    private static final class BlockRecord
    {
        /**
         * Shared record for non-compound list elements; its state of -1 makes placeBlockList skip
         * it.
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
     * The whole decompressed file, kept so that reset can start a new pass from byte 0.
     */
    private final byte[] data;
    /**
     * Replaced by each reset; every reader method consumes from the current stream position, so
     * calls must follow the file's tag order.
     */
    private DataInputStream in;
    /**
     * Filled by readPalette; position i matches the value i stored in a block's "state" tag.
     */
    private final List<PaletteEntry> palette = new ArrayList<PaletteEntry>();

    private ArenaStructurePlacer(byte[] data)
    {
        this.data = data;
    }

    /**
     * The palette is read before any block is placed because the "blocks" list may come before
     * "palette" in the file, and each record needs the finished palette to resolve its state.
     * Throws if the resource is absent, the data is not gzip, or the root is not a compound.
     */
    public static int place(WorldServer world, String resourcePath, BlockPos origin) throws Exception
    {
        InputStream raw = ArenaStructurePlacer.class.getClassLoader().getResourceAsStream(resourcePath);
        if (raw == null)
        {
            throw new IllegalStateException("Missing structure resource: " + resourcePath);
        }

        ArenaStructurePlacer placer = new ArenaStructurePlacer(readGzip(raw));
        placer.readPalette();
        return placer.placeBlocks(world, origin);
    }

    private static byte[] readGzip(InputStream in) throws Exception
    {
        GZIPInputStream gz = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1048576];
        int read;
        // Reads in 1 MiB chunks until read reports end of stream with -1; closing the gzip stream
        // also closes the resource stream it wraps.
        while ((read = gz.read(buffer)) >= 0)
        {
            out.write(buffer, 0, read);
        }
        gz.close();
        return out.toByteArray();
    }

    private void reset()
    {
        this.in = new DataInputStream(new ByteArrayInputStream(this.data));
    }

    private void readPalette() throws Exception
    {
        // Starts at byte 0 so this pass sees every child of the root.
        reset();
        readRootHeader();
        while (true)
        {
            int type = in.readUnsignedByte();
            if (type == TAG_END)
            {
                return;
            }
            String name = in.readUTF();
            // Every root child other than a list named "palette" is skipped; a second palette list
            // would append its entries after those of the first.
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

    private int placeBlocks(WorldServer world, BlockPos origin) throws Exception
    {
        // Resolves the palette first, then rereads from the start because readPalette left the
        // stream at the end of the root.
        IBlockState[] states = buildStates();
        reset();
        readRootHeader();
        while (true)
        {
            int type = in.readUnsignedByte();
            if (type == TAG_END)
            {
                // The root has no "blocks" list, so nothing is placed.
                return 0;
            }
            String name = in.readUTF();
            if ("blocks".equals(name) && type == TAG_LIST)
            {
                // Only the first "blocks" list is used; the rest of the root is never read.
                return placeBlockList(world, origin, states);
            }
            skipPayload(type);
        }
    }

    private void readRootHeader() throws Exception
    {
        // The root must be a compound; its name is read and discarded, which leaves the stream at
        // the first child tag.
        int rootType = in.readUnsignedByte();
        if (rootType != TAG_COMPOUND)
        {
            throw new IllegalArgumentException("Structure root is not a compound: " + rootType);
        }
        in.readUTF();
    }

    private void readPaletteList() throws Exception
    {
        // The element type applies to the whole list, so a list whose elements aren't compounds
        // adds no entries and every later state index falls outside the palette. A size of zero or
        // less reads no elements.
        int elementType = in.readUnsignedByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++)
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

    private PaletteEntry readPaletteEntry() throws Exception
    {
        String name = "minecraft:air";
        Map<String, String> properties = new LinkedHashMap<String, String>();

        while (true)
        {
            int type = in.readUnsignedByte();
            if (type == TAG_END)
            {
                return new PaletteEntry(name, properties);
            }
            String key = in.readUTF();
            // A Name or Properties tag of an unexpected type is skipped like an unknown key, so a
            // non-string Name leaves the air default in place.
            if ("Name".equals(key) && type == TAG_STRING)
            {
                name = in.readUTF();
            }
            else if ("Properties".equals(key) && type == TAG_COMPOUND)
            {
                readProperties(properties);
            }
            else
            {
                skipPayload(type);
            }
        }
    }

    private void readProperties(Map<String, String> properties) throws Exception
    {
        while (true)
        {
            int type = in.readUnsignedByte();
            if (type == TAG_END)
            {
                return;
            }
            String key = in.readUTF();
            // Only string tags become properties; a repeated key keeps the last value read.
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

    private IBlockState[] buildStates()
    {
        // states[i] stays null for air and for names that resolve to no block, and placeBlockList
        // skips null slots, so those positions keep whatever the world already holds.
        IBlockState[] states = new IBlockState[palette.size()];
        for (int i = 0; i < palette.size(); i++)
        {
            PaletteEntry entry = palette.get(i);
            if ("minecraft:air".equals(entry.name))
            {
                states[i] = null;
                continue;
            }

            Block block = (Block) callStatic(Block.class, new String[] {"func_149684_b", "getBlockFromName"}, new Object[] {entry.name});
            if (block == null)
            {
                System.out.println("[BattouArena] Missing block in arena palette: " + entry.name);
                states[i] = null;
                continue;
            }

            // Starts from the state returned by func_176223_P and overlays the entry's properties
            // on it.
            states[i] = applyProperties(block.func_176223_P(), entry.properties);
        }
        return states;
    }

    /**
     * Each requested key is matched against the names reported by the state's property map; keys
     * with no matching property, and values that don't parse, leave the state unchanged. For
     * example, {facing=north} finds the property named "facing", parses "north", unwraps the
     * optional result and calls withProperty with it.
     */
    private static IBlockState applyProperties(IBlockState state, Map<String, String> properties)
    {
        if (properties.isEmpty())
        {
            return state;
        }

        // If the properties call fails or returns something other than a map, the state is
        // returned without properties applied.
        Object propsObj = callAny(state, new String[] {"func_177228_b", "getProperties"}, new Object[0]);
        if (!(propsObj instanceof Map))
        {
            return state;
        }

        Map<?, ?> props = (Map<?, ?>) propsObj;
        for (Map.Entry<String, String> entry : properties.entrySet())
        {
            for (Object property : props.keySet())
            {
                Object propertyNameObj = callAny(property, new String[] {"func_177701_a", "getName"}, new Object[0]);
                if (!entry.getKey().equals(propertyNameObj))
                {
                    continue;
                }

                Object parsed = callAny(property, new String[] {"func_185929_b", "parseValue"}, new Object[] {entry.getValue()});
                Object valueObj = optionalValue(parsed);
                if (valueObj instanceof Comparable)
                {
                    Object next = callAny(state, new String[] {"func_177226_a", "withProperty"}, new Object[] {property, valueObj});
                    if (next instanceof IBlockState)
                    {
                        state = (IBlockState) next;
                    }
                }
                // Stops at the first property with a matching name, whether or not the value was
                // applied.
                break;
            }
        }
        return state;
    }

    private int placeBlockList(WorldServer world, BlockPos origin, IBlockState[] states) throws Exception
    {
        int elementType = in.readUnsignedByte();
        int size = in.readInt();
        int count = 0;

        for (int i = 0; i < size; i++)
        {
            BlockRecord record = readBlockRecord(elementType);
            // Records with no state, an index past the end of the palette, or an air or unresolved
            // palette slot are skipped and not counted.
            if (record.state < 0 || record.state >= states.length || states[record.state] == null)
            {
                continue;
            }

            // The record's offsets are added to the three values read from origin, in the order
            // BlockPos takes them; for example, origin (100, 64, -20) with pos (3, 0, 5) gives
            // (103, 64, -15).
            BlockPos pos = new BlockPos(origin.func_177958_n() + record.x, origin.func_177956_o() + record.y, origin.func_177952_p() + record.z);
            // Requests the chunk that holds pos before the write; the result of this call is
            // ignored.
            callAny(world, new String[] {"func_175726_f", "getChunkFromBlockCoords"}, new Object[] {pos});
            // Passes flag 2 along with the state; when no three-argument method matches, the
            // two-argument func_175656_a is tried instead.
            Object result = callAny(world, new String[] {"func_180501_a", "setBlockState"}, new Object[] {pos, states[record.state], 2});
            if (result == CallFailed.INSTANCE)
            {
                callAny(world, new String[] {"func_175656_a"}, new Object[] {pos, states[record.state]});
            }

            // Counts every attempted write, because the result of the write is not checked.
            count++;
            // Prints a progress line every 50,000 blocks.
            if (count % 50000 == 0)
            {
                System.out.println("[BattouArena] Placed arena blocks: " + count);
            }
        }
        return count;
    }

    private BlockRecord readBlockRecord(int type) throws Exception
    {
        // A non-compound element is consumed so the stream stays aligned, then reported as EMPTY.
        if (type != TAG_COMPOUND)
        {
            skipPayload(type);
            return BlockRecord.EMPTY;
        }

        // Defaults are no state (-1, skipped later) and position 0, 0, 0 when pos is missing.
        int state = -1;
        int[] pos = new int[] {0, 0, 0};
        while (true)
        {
            int childType = in.readUnsignedByte();
            if (childType == TAG_END)
            {
                return new BlockRecord(pos[0], pos[1], pos[2], state);
            }

            String name = in.readUTF();
            if ("state".equals(name) && childType == TAG_INT)
            {
                state = in.readInt();
            }
            else if ("pos".equals(name) && childType == TAG_LIST)
            {
                // A pos list longer than three keeps only its first three values for the record.
                pos = readIntList();
            }
            else
            {
                skipPayload(childType);
            }
        }
    }

    private int[] readIntList() throws Exception
    {
        int elementType = in.readUnsignedByte();
        int size = in.readInt();
        // At least three slots, so a short pos list still fills all three coordinates with zeros
        // for the missing values: [4, 7] gives {4, 7, 0}. Non-int elements are skipped and leave
        // their slot at zero.
        int[] values = new int[Math.max(3, size)];
        for (int i = 0; i < size; i++)
        {
            if (elementType == TAG_INT)
            {
                values[i] = in.readInt();
            }
            else
            {
                skipPayload(elementType);
            }
        }
        return values;
    }

    private void skipPayload(int type) throws Exception
    {
        // Consumes exactly one payload of the given type, recursing into lists and compounds, so
        // the stream lands on the next tag header. TAG_END has no case: an empty list of type 0
        // skips nothing because its loop never runs, but any other use of type 0, or an id above
        // 12, throws.
        switch (type)
        {
            case TAG_BYTE:
                skipFully(1);
                return;
            case TAG_SHORT:
                skipFully(2);
                return;
            case TAG_INT:
            case TAG_FLOAT:
                skipFully(4);
                return;
            case TAG_LONG:
            case TAG_DOUBLE:
                skipFully(8);
                return;
            case TAG_BYTE_ARRAY:
                // A byte array carries an int length followed by that many bytes.
                skipFully(in.readInt());
                return;
            case TAG_STRING:
                in.readUTF();
                return;
            case TAG_LIST:
                int listType = in.readUnsignedByte();
                int size = in.readInt();
                for (int i = 0; i < size; i++)
                {
                    skipPayload(listType);
                }
                return;
            case TAG_COMPOUND:
                while (true)
                {
                    int childType = in.readUnsignedByte();
                    if (childType == TAG_END)
                    {
                        return;
                    }
                    in.readUTF();
                    skipPayload(childType);
                }
            case TAG_INT_ARRAY:
                // Int and long arrays store an element count, so the bytes skipped are the count
                // times 4 or 8.
                skipFully(in.readInt() * 4);
                return;
            case TAG_LONG_ARRAY:
                skipFully(in.readInt() * 8);
                return;
            default:
                throw new IllegalArgumentException("Unknown tag " + type);
        }
    }

    private void skipFully(int length) throws Exception
    {
        // skipBytes may skip fewer bytes than asked, so the method loops; a return of zero means
        // the data ended early and throws instead of looping forever. A length of zero or less
        // skips nothing.
        int remaining = length;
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

    /**
     * Unwraps the value returned by a property's parse method, first through orNull and otherwise
     * through isPresent and get. Returns null for a failed call, an absent value, or an object
     * that offers neither form; a null from orNull means the value is absent.
     */
    private static Object optionalValue(Object optional)
    {
        if (optional == null || optional == CallFailed.INSTANCE)
        {
            return null;
        }
        Object value = callAny(optional, new String[] {"orNull"}, new Object[0]);
        if (value != CallFailed.INSTANCE)
        {
            return value;
        }
        Object present = callAny(optional, new String[] {"isPresent"}, new Object[0]);
        if (Boolean.TRUE.equals(present))
        {
            return callAny(optional, new String[] {"get"}, new Object[0]);
        }
        return null;
    }

    private static Object callStatic(Class<?> type, String[] names, Object[] args)
    {
        // A null target makes the reflective invoke a static call.
        return callReflect(null, type, names, args);
    }

    private static Object callAny(Object target, String[] names, Object[] args)
    {
        // A null target, such as a parse result that came back null, yields the sentinel instead
        // of a NullPointerException.
        if (target == null)
        {
            return CallFailed.INSTANCE;
        }
        return callReflect(target, target.getClass(), names, args);
    }

    /**
     * Tries public methods first, including inherited ones, then declared ones, walking up the
     * superclasses. The first method whose name is listed and whose parameter count matches args
     * is invoked. A ReflectiveOperationException moves on to the next candidate, except one
     * wrapping an exception thrown by the method itself: that method ran, so the exception is
     * passed on instead of calling it, or another, again.
     */
    private static Object callReflect(Object target, Class<?> type, String[] names, Object[] args)
    {
        Class<?> current = type;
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
                            // Needed for declared methods that aren't public.
                            method.setAccessible(true);
                            return method.invoke(target, args);
                        }
                        catch (InvocationTargetException e)
                        {
                            throw new IllegalStateException(name + " failed", e.getCause());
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
                        catch (InvocationTargetException e)
                        {
                            throw new IllegalStateException(name + " failed", e.getCause());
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
}
