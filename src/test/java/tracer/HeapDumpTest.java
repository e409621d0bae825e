/*
 * Checks heap-dump handling against a real HPROF file written by a forked JVM. ShrinkDumpWorker is
 * run either through WorkManager or directly. walk parses both the original dump and the sample
 * that reaches the fake HttpClient, and the two tag counts are compared. The upload request is
 * read back from WorkManager's enqueued list, so the assertions depend on those shared test
 * doubles.
 */
package tracer;

import static org.junit.Assert.*;

import android.app.Application;
import androidx.work.*;
import androidx.work.ListenableWorker.Result;
import java.io.*;
import java.nio.file.Files;
import network.HttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.ok.tracer.heap.dumps.exceptions.ShrinkDumpWorker;
import ru.ok.tracer.upload.SampleUploadWorker;

@RunWith(RobolectricTestRunner.class)
public class HeapDumpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the worker synchronously, without enqueuing it, with the given dump path (null allowed)
     * and tag test.
     */
    private Result shrink(String path) {
        return new ShrinkDumpWorker(app, new WorkerParameters(new Data.Builder().putString("param_dump_path", path)
                .putString("param_tag", "test").build())).doWork();
    }

    @Test
    public void enqueuedRealDumpIsShrunkToValidHprofAndUploaded() throws Exception {
        File dump = new File(app.getCacheDir(), "test.hprof");
        String java = System.getProperty("java.home") + "/bin/java";
        Process fork = new ProcessBuilder(java, "-Xmx32m", "-cp", "target/test-classes", DumpHeap.class.getName(), dump.getPath())
                .inheritIO().start();
        assertEquals(0, fork.waitFor());
        long size = dump.length();
        // The real dump must exceed 1 << 20 = 1,048,576 bytes; the second test shows that a file
        // one byte short of that is dropped.
        assertTrue(size > 1 << 20);
        int arrays = walk(new FileInputStream(dump))[0x23];
        assertTrue(arrays > 0);

        WorkManager work = WorkManager.getInstance(app);
        work.enqueue(new OneTimeWorkRequest.Builder(ShrinkDumpWorker.class).setInputData(new Data.Builder()
                .putString("param_dump_path", dump.getPath()).putString("param_tag", "oom").build()).build());
        HttpClient server = TracerServices.httpClient.getValue();
        // Polls every 50 ms for at most 600 rounds, about 30 seconds, until the fake server holds
        // a request.
        for (int i = 0; i < 600 && server.received.isEmpty(); i++) Thread.sleep(50);
        assertFalse(dump.exists());
        assertEquals(2, work.enqueued.size());
        OneTimeWorkRequest upload = work.enqueued.get(1);
        assertEquals(SampleUploadWorker.class, upload.workerClass);
        Constraints c = upload.constraints;
        assertTrue(c.requiresDeviceIdle() && c.requiresBatteryNotLow() && c.getRequiredNetworkType() == NetworkType.UNMETERED);
        assertEquals(size, upload.inputData.values.get("tracer_attr1"));
        byte[] sample = server.received.get(0).body;
        // The sample must be smaller by more than the 400,000 × 4 = 1,600,000 bytes of DumpHeap's
        // int array, so array element data was dropped.
        assertTrue(sample.length < size - 1_600_000);
        int[] records = walk(new ByteArrayInputStream(sample));
        assertEquals(0, records[0x23]);
        // Each tag 0x23 sub-record counted in the original must reappear as a 0xC3 one, which walk
        // reads with no element bytes.
        assertEquals(arrays, records[0xC3]);
    }

    @Test
    public void smallDumpIsDroppedAndMissingPathRetried() throws IOException {
        File dump = new File(app.getCacheDir(), "small.hprof");
        Files.write(dump.toPath(), new byte[(1 << 20) - 1]);
        assertSame(Result.success(), shrink(dump.getPath()));
        assertFalse(dump.exists());
        assertSame(Result.retry(), shrink(null));
        assertTrue(WorkManager.getInstance(app).enqueued.isEmpty());
    }

    /** Reads an HPROF stream record by record, and heap dump segments sub-record by sub-record; counts sub-record tags. */
    static int[] walk(InputStream dump) throws IOException {
        int[] count = new int[256];
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(dump))) {
            assertTrue(new String(in.readNBytes(18)).startsWith("JAVA PROFILE 1.0."));
            while (in.readByte() != 0) { }
            // id is the header's identifier size in bytes, and every object-id field below is that
            // wide; the eight bytes after it are skipped.
            int id = in.readInt();
            in.readLong();
            for (int tag; (tag = in.read()) >= 0; ) {
                in.readInt();
                int length = in.readInt();
                if (tag != 0x0C && tag != 0x1C) {
                    in.skipNBytes(length);
                    continue;
                }
                DataInputStream s = new DataInputStream(new ByteArrayInputStream(in.readNBytes(length)));
                while (s.available() > 0) {
                    int t = s.readUnsignedByte();
                    count[t]++;
                    // Each case yields the byte count left after the tag, which keeps the walk
                    // aligned; one wrong size misreads every later sub-record, and an unknown tag
                    // fails the test.
                    s.skipNBytes(switch (t) {
                        case 0xFF, 0x05, 0x07 -> id;
                        case 0x01 -> 2L * id;
                        case 0x04, 0x06 -> id + 4;
                        case 0x02, 0x03, 0x08 -> id + 8;
                        case 0x20 -> classDump(s, id);
                        case 0x21 -> { s.skipNBytes(2L * id + 4); yield s.readInt(); }
                        case 0x22 -> { s.skipNBytes(id + 4); yield (long) s.readInt() * id + id; }
                        // Both tags share a header of id bytes, four bytes, a count n and a type
                        // byte. A 0x23 body then holds n elements, for example 400,000 of type 10
                        // at 4 bytes each; a 0xC3 body holds none.
                        case 0x23, 0xC3 -> { s.skipNBytes(id + 4); int n = s.readInt(); byte type = s.readByte(); yield t == 0xC3 ? 0 : (long) n * size(type, id); }
                        default -> throw new AssertionError("sub-record " + t);
                    });
                }
            }
        }
        return count;
    }

    /**
     * First skips seven ids and eight bytes of fixed fields, then the two field lists whose values
     * are sized by type. It returns the length of the instance-field list at id + 1 bytes per
     * field, so 3 fields with id 8 give 27.
     */
    private static long classDump(DataInputStream s, int id) throws IOException {
        s.skipNBytes(7L * id + 8);
        for (int n = s.readUnsignedShort(); n > 0; n--) { s.skipNBytes(2); s.skipNBytes(size(s.readByte(), id)); }
        for (int n = s.readUnsignedShort(); n > 0; n--) { s.skipNBytes(id); s.skipNBytes(size(s.readByte(), id)); }
        return s.readUnsignedShort() * (id + 1L);
    }

    private static int size(byte type, int id) {
        return type == 2 ? id : new int[] {0, 0, 0, 0, 1, 2, 4, 8, 1, 2, 4, 8}[type];
    }
}
