package exif;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** One IFD entry: tag, TIFF type, count and the raw value bytes. */
public final class ExifEntry {
    public final int tag;
    public final int type;
    public final int count;
    public final byte[] bytes;

    public ExifEntry(int tag, int type, int count, byte[] bytes) {
        this.tag = tag;
        this.type = type;
        this.count = count;
        this.bytes = bytes;
    }

    /** The first value as an int, in the given byte order. */
    public int intValue(ByteOrder order) {
        if (count < 1) throw new NumberFormatException("No value in tag " + tag);
        ByteBuffer b = ByteBuffer.wrap(bytes).order(order);
        switch (type) {
            case 1: return bytes[0] & 0xFF;
            case 2: return Integer.parseInt(new String(bytes, StandardCharsets.US_ASCII).replace("\0", "").trim());
            case 3: return b.getShort(0) & 0xFFFF;
            case 4:
            case 9: return b.getInt(0);
            case 6: return bytes[0];
            case 8: return b.getShort(0);
            default: throw new NumberFormatException("Type " + type + " of tag " + tag + " is not an integer");
        }
    }
}
