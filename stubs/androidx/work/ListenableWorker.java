// Stand-in for androidx.work.ListenableWorker (a unit of background work, made and run by the WorkManager stand-in).
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() { return context.getApplicationContext(); }

    public final Data getInputData() { return params.inputData; }

    public static final class Result {
        /**
         * Only success and retry exist here, but WorkManager also offers failure and results that
         * carry output Data.
         */
        private static final Result SUCCESS = new Result("success"), RETRY = new Result("retry");
        public final String name;

        private Result(String name) { this.name = name; }

        public static Result success() { return SUCCESS; }

        public static Result retry() { return RETRY; }

        @Override public String toString() { return name; }
    }
}
