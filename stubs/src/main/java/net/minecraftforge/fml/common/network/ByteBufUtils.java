// Stand-in for Forge/FML (not served by any registry): strings on a ByteBuf, a varint length then UTF-8 bytes.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class ByteBufUtils {
    public static int readVarInt(ByteBuf buf, int maxSize) {
        int result = 0;
        int shift = 0;
        byte b;
        do {
            if (shift / 7 >= maxSize) throw new IllegalArgumentException("Varint too big");
            b = buf.readByte();
            result |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return result;
    }

    public static void writeVarInt(ByteBuf to, int value, int maxSize) {
        int written = 0;
        while ((value & -128) != 0) {
            to.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
            written++;
        }
        // The size check comes after the continuation bytes are written, so a too-large value
        // leaves them in the buffer; Forge checks before writing anything.
        if (written >= maxSize) throw new IllegalArgumentException("Varint too big for " + maxSize + " bytes");
        to.writeByte(value);
    }

    public static String readUTF8String(ByteBuf from) {
        int len = readVarInt(from, 3);
        String str = from.toString(from.readerIndex(), len, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + len);
        return str;
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] utf8Bytes = string.getBytes(StandardCharsets.UTF_8);
        if (utf8Bytes.length > Short.MAX_VALUE) throw new IllegalArgumentException("The string is too long for this encoding.");
        writeVarInt(to, utf8Bytes.length, 3);
        to.writeBytes(utf8Bytes);
    }
}
