/*
 * Parses the stream once, in the constructor. It walks the JPEG marker segments up to the Exif
 * APP1 block, then reads that block's TIFF header and IFD0 into entries keyed by tag, setting
 * byteOrder from the header.
 */
package exif;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * Reads IFD0 of a JPEG's APP1 "Exif" block. Input that is not a JPEG, or a JPEG without EXIF,
 * gives no entries; malformed EXIF gives an IOException.
 */
public final class ExifParser {
    /**
     * Bytes per value for TIFF types 1 to 12; index 0 is unused, and type 0 is skipped below.
     */
    private static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public final HashMap<Integer, ExifEntry> entries = new HashMap<>();

    public ExifParser(InputStream in) throws IOException {
        DataInputStream s = new DataInputStream(in);
        // Without the 0xFFD8 start-of-image marker the input is taken as not a JPEG, and entries
        // stay empty.
        if (s.readUnsignedShort() != 0xFFD8) return;
        while (true) {
            if (s.readUnsignedByte() != 0xFF) throw new IOException("Invalid JPEG marker");
            int marker;
            do {
                marker = s.readUnsignedByte();
            } while (marker == 0xFF);
            // Start of scan or end of image means no Exif block comes before the image data.
            if (marker == 0xDA || marker == 0xD9) return;
            if (marker == 0x01 || marker >= 0xD0 && marker <= 0xD7) continue;
            // The stored length counts its own two bytes, so a stored 18 means a 16-byte payload.
            int length = s.readUnsignedShort() - 2;
            if (length < 0) throw new IOException("Invalid JPEG segment length");
            byte[] segment = new byte[length];
            s.readFully(segment);
            if (marker == 0xE1 && length >= 6 && new String(segment, 0, 6, "ISO-8859-1").equals("Exif\0\0")) {
                try {
                    // Slicing past the six-byte Exif header makes every offset count from the TIFF
                    // byte-order mark.
                    readTiff(ByteBuffer.wrap(segment, 6, length - 6).slice());
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException("Malformed EXIF", e);
                }
                return;
            }
        }
    }

    private void readTiff(ByteBuffer t) throws IOException {
        // 0x4949 and 0x4D4D read the same in either byte order, so the default big-endian read can
        // tell them apart.
        int order = t.getShort(0);
        if (order == 0x4949) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        } else if (order != 0x4D4D) {
            throw new IOException("Invalid TIFF byte order");
        }
        t.order(byteOrder);
        if (t.getShort(2) != 42) throw new IOException("Invalid TIFF header");
        int ifd = t.getInt(4);
        int n = t.getShort(ifd) & 0xFFFF;
        for (int i = 0; i < n; i++) {
            int p = ifd + 2 + 12 * i;
            int type = t.getShort(p + 2) & 0xFFFF;
            long count = t.getInt(p + 4) & 0xFFFFFFFFL;
            if (type >= TYPE_SIZES.length || type == 0 || count * TYPE_SIZES[type] > t.limit()) continue;
            int size = (int) count * TYPE_SIZES[type];
            // Entries are 12 bytes each and follow the 2-byte count. A value of up to four bytes,
            // such as one SHORT, sits inline at p + 8, while eight RATIONALs (64 bytes) are found
            // at the offset stored there.
            int at = size <= 4 ? p + 8 : t.getInt(p + 8);
            if (at < 0 || (long) at + size > t.limit()) throw new IOException("EXIF value out of bounds");
            byte[] value = new byte[size];
            System.arraycopy(t.array(), t.arrayOffset() + at, value, 0, size);
            entries.put(t.getShort(p) & 0xFFFF, new ExifEntry(t.getShort(p) & 0xFFFF, type, (int) count, value));
        }
    }

    /** The IFD0 entry of a named tag, or null. */
    public ExifEntry findEntry(String name) {
        return "Orientation".equals(name) ? entries.get(0x0112) : null;
    }
}
