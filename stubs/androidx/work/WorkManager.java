// Stand-in for androidx.work.WorkManager (keeps what is enqueued and runs each request's worker once, off the main thread; this host has no idle, network or battery state, so constraints count as met).
package androidx.work;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });
    public final List<OneTimeWorkRequest> enqueued = new CopyOnWriteArrayList<>();

    private WorkManager(Context context) { this.context = context; }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new WorkManager(app);
        return instance;
    }

    public void enqueue(OneTimeWorkRequest request) {
        enqueued.add(request);
        executor.execute(() -> {
            try {
                ((Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData))).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
