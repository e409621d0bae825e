/*
 * Exercises Tracer's initializers, crash and out-of-memory handling, and histogram upload under
 * Robolectric. Effects are observed through the cache directory, the fake HttpClient's received
 * list and WorkManager's enqueued list. crash puts a recording default handler in place before an
 * initializer runs, so the initializer's handler sits over it. flush waits on TaskScheduler's
 * executor before results are checked.
 */
package tracer;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.ConditionVariable;
import androidx.startup.InitializationProvider;
import androidx.work.*;
import app.tasks.DispatchTask;
import config.UploadConfig;
import crash.TracerRegistry;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import network.HttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import kotlin.Unit;
import request.HttpRequest;
import ru.ok.tracer.TracerInitializer;
import ru.ok.tracer.crash.report.CrashReportInitializer;
import ru.ok.tracer.heap.dumps.HeapDumpInitializer;
import ru.ok.tracer.heap.dumps.exceptions.ShrinkDumpWorker;
import ru.ok.tracer.minidump.Minidump;
import ru.ok.tracer.nativebridge.NativeBridgeInitializer;
import runtime.TaskScheduler;

@RunWith(RobolectricTestRunner.class)
public class TracerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Blocks until an empty task on TaskScheduler.executor has completed; tests call it after work
     * was queued there and before checking its effects.
     */
    static void flush() throws Exception {
        TaskScheduler.executor.submit(() -> { }).get();
    }

    /** Installs init's handler over one that records, throws error in a thread, restores the handler. */
    static List<Throwable> crash(Runnable init, Throwable error) throws Exception {
        List<Throwable> seen = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder is installed before init runs so that init's handler sits over it; seen
        // gets only what is handed on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            init.run();
            flush();
            // The new thread has no handler of its own, so its throw goes to the default handler.
            // error must be an Error or a RuntimeException for the rethrow to work.
            Thread thread = new Thread(() -> {
                if (error instanceof Error e) throw e;
                throw (RuntimeException) error;
            });
            thread.start();
            thread.join();
        } finally {
            // Restored even when init, flush or the join fails, so later tests keep the original
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        return seen;
    }

    @Test
    public void appStartRunsTheInitializersInDependencyOrder() {
        assertEquals(Arrays.asList(TracerInitializer.class, CrashReportInitializer.class, NativeBridgeInitializer.class,
                HeapDumpInitializer.class), new ArrayList<>(InitializationProvider.initialized.keySet()));
        assertSame(Unit.INSTANCE, InitializationProvider.initialized.get(NativeBridgeInitializer.class));
        File dumps = new File(app.getCacheDir(), "tracer/minidump");
        assertTrue(dumps.isDirectory());
        assertEquals(dumps.getPath(), Minidump.path);
        assertNotNull(TracerRegistry.getEnvironment());
    }

    @Test
    public void uncaughtExceptionIsReportedHandedOnAndSentAtNextStart() throws Exception {
        RuntimeException boom = new IllegalStateException("boom");
        // The crash must reach the recording handler exactly once and unchanged, and must leave
        // one report file under tracer/crash.
        assertEquals(List.of(boom), crash(() -> new CrashReportInitializer().create(app), boom));
        File[] reports = new File(app.getCacheDir(), "tracer/crash").listFiles();
        assertEquals(1, reports.length);
        assertTrue(Files.readString(reports[0].toPath()).contains("IllegalStateException: boom"));

        // A second create stands for the next app start. After flush, the saved report is sent
        // once and its file is deleted.
        new CrashReportInitializer().create(app);
        flush();
        HttpClient server = TracerServices.httpClient.getValue();
        assertEquals(1, server.received.size());
        assertTrue(new String(server.received.get(0).body).contains("boom"));
        assertFalse(reports[0].exists());
    }

    @Test
    public void outOfMemoryErrorQueuesTheHeapDumpForShrinking() throws Exception {
        OutOfMemoryError oom = new OutOfMemoryError();
        assertEquals(List.of(oom), crash(() -> new HeapDumpInitializer().create(app), oom));
        WorkManager work = WorkManager.getInstance(app);
        assertEquals(1, work.enqueued.size());
        assertEquals(ShrinkDumpWorker.class, work.enqueued.get(0).workerClass);
        assertTrue(work.enqueued.get(0).inputData.getString("param_dump_path").endsWith(".hprof"));
    }

    @Test
    public void histogramUpload() throws IOException {
        HttpClient server = TracerServices.httpClient.getValue();
        File saved = new File(app.getCacheDir(), "tracer/reports");
        int[] successes = {0};
        ConditionVariable finished = new ConditionVariable();
        // Each run sends the same request with histograms h1 and h2. finished is opened when a run
        // ends, and the last argument counts successes only.
        Runnable upload = () -> new DispatchTask(new HttpRequest("histograms", new byte[] {1}), new UploadConfig(),
                List.of("h1", "h2"), finished, () -> successes[0]++).run();

        upload.run();
        assertTrue(finished.block(1));
        assertEquals(1, successes[0]);
        assertEquals(1, server.received.size());

        server.status = 500;
        // close resets finished so that the next block waits for this run instead of returning at
        // once; block(1) waits at most one millisecond.
        finished.close();
        upload.run();
        assertTrue(finished.block(1));
        assertEquals(1, successes[0]);
        assertTrue(ShadowLog.getLogsForTag("Tracer").stream().anyMatch(l -> l.msg.startsWith("HTTP 500")));
        // An HTTP 500 is only logged: no success is counted and nothing is saved for a retry.
        assertFalse(saved.exists());

        // A network failure, with the status still 500, saves the histograms to one file under
        // tracer/reports, joined by a newline.
        server.failure = new IOException("unreachable");
        finished.close();
        upload.run();
        assertTrue(finished.block(1));
        assertEquals(1, successes[0]);
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        assertEquals("h1\nh2", Files.readString(files[0].toPath()));
    }
}
