/*
 * Works as a pull stream. Each read calls fill, which calls next until one whole record is staged
 * in buffer, and bytes are then copied out from position. The first call to next copies the file
 * header and learns the id size. Each later call copies one top-level record, passing heap dump
 * bodies through segment, which rewrites their sub-records one by one.
 */
package heap;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an HPROF dump and yields it, record by record, without the contents of primitive arrays:
 * each PRIMITIVE_ARRAY_DUMP (0x23) in a heap dump (segment) becomes a PRIMITIVE_ARRAY_NODATA (0xC3)
 * and the record's length is fixed.
 */
public final class HeapDump extends InputStream {
    // Value sizes by basic type; type 2 (object) is the id size.
    private static final int[] SIZES = {0, 0, 0, 0, 1, 2, 4, 8, 1, 2, 4, 8};
    private final DataInputStream in;
    private byte[] buffer = new byte[0];
    private int position;
    /**
     * Stays at -1 until the header has been read; the sign tells next whether it is still at the
     * header.
     */
    private int idSize = -1;
    private boolean end;

    public HeapDump(DataInputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        return fill() ? buffer[position++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) return 0;
        if (!fill()) return -1;
        int n = Math.min(len, buffer.length - position);
        System.arraycopy(buffer, position, b, off, n);
        position += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private boolean fill() throws IOException {
        while (position == buffer.length && !end) next();
        return position < buffer.length;
    }

    private void next() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (idSize < 0) {
            // The header is a NUL-terminated format string, then the 4-byte id size and an 8-byte
            // timestamp, all copied unchanged.
            for (int c; (c = in.readUnsignedByte()) != 0; ) out.write(c);
            out.write(0);
            out.writeInt(idSize = in.readInt());
            out.writeLong(in.readLong());
        } else {
            // EOF ends the stream cleanly only between records; EOF inside a record throws from
            // the DataInputStream reads.
            int tag = in.read();
            if (tag < 0) {
                end = true;
                return;
            }
            out.write(tag);
            // A record is tag, 4-byte time offset, 4-byte body length and body; only the length
            // can change.
            out.writeInt(in.readInt());
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            // 0x0C and 0x1C are HEAP_DUMP and HEAP_DUMP_SEGMENT; other records pass through
            // untouched.
            if (tag == 0x0C || tag == 0x1C) body = segment(body);
            out.writeInt(body.length);
            out.write(body);
        }
        buffer = bytes.toByteArray();
        position = 0;
    }

    private byte[] segment(byte[] s) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(s);
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length);
        int id = idSize, p = 0, n;
        while (p < s.length) {
            int tag = s[p] & 0xFF, q = p + 1;
            switch (tag) {
                case 0xFF: case 0x05: case 0x07: case 0x89: case 0x8A: case 0x8B: case 0x8C: case 0x8D: case 0x90:
                    q += id;
                    break;
                case 0x01:
                    q += 2 * id;
                    break;
                case 0x02: case 0x03: case 0x08: case 0x8E:
                    q += id + 8;
                    break;
                case 0x04: case 0x06: case 0xFE:
                    q += id + 4;
                    break;
                case 0x20: // CLASS_DUMP: constant pool, statics, instance fields
                    q += 7 * id + 8;
                    // Each constant pool entry is a 2-byte index and a type byte followed by a
                    // value, so the type byte sits at q + 2.
                    for (n = b.getShort(q) & 0xFFFF, q += 2; n > 0; n--) q += 3 + size(s[q + 2]);
                    for (n = b.getShort(q) & 0xFFFF, q += 2; n > 0; n--) q += id + 1 + size(s[q + id]);
                    q += 2 + (b.getShort(q) & 0xFFFF) * (id + 1);
                    break;
                case 0x21:
                    // INSTANCE_DUMP holds an id, a serial, a class id, then a 4-byte length of the
                    // field bytes that follow.
                    q += 2 * id + 8 + b.getInt(q + 2 * id + 4);
                    break;
                case 0x22:
                    // OBJECT_ARRAY_DUMP holds an id, a serial, a count and a class id, then count
                    // element ids. With 4-byte ids and 10 elements it skips 16 + 40 bytes.
                    q += 2 * id + 8 + b.getInt(q + id + 4) * id;
                    break;
                case 0x23: case 0xC3: // id, serial, count, type [, data]: written without data
                    out.write(0xC3);
                    out.write(s, q, id + 9);
                    // The data is skipped in the input. With 4-byte ids, 100 ints (type 10, 4
                    // bytes each) skip 13 + 400 bytes after the tag, while only 13 are written. An
                    // 0xC3 record has no data to skip.
                    p = q + id + 9 + (tag == 0x23 ? b.getInt(q + id + 4) * size(s[q + id + 8]) : 0);
                    continue;
                default:
                    throw new IOException("Unknown heap dump record 0x" + Integer.toHexString(tag) + " at " + p);
            }
            out.write(s, p, q - p);
            p = q;
        }
        if (p != s.length) throw new IOException("Heap dump segment overrun");
        return out.toByteArray();
    }

    private int size(byte type) {
        return type == 2 ? idSize : SIZES[type];
    }
}
