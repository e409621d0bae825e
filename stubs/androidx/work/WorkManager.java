// Stand-in for androidx.work.WorkManager (keeps what is enqueued; run() makes the request's worker and runs it).
package androidx.work;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    public final List<OneTimeWorkRequest> enqueued = new CopyOnWriteArrayList<>();

    private WorkManager(Context context) { this.context = context; }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new WorkManager(app);
        return instance;
    }

    public void enqueue(OneTimeWorkRequest request) { enqueued.add(request); }

    public ListenableWorker.Result run(OneTimeWorkRequest request) throws ReflectiveOperationException {
        return ((Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(context, new WorkerParameters(request.inputData))).doWork();
    }
}
