// Stand-in for androidx.work.OneTimeWorkRequest (which worker to run once, with what input and constraints).
package androidx.work;

import java.util.HashMap;

/**
 * Requests here carry no id or tags, but WorkManager gives each request a random UUID.
 */
public final class OneTimeWorkRequest {
    public final Class<? extends ListenableWorker> workerClass;
    public final Constraints constraints;
    public final Data inputData;

    private OneTimeWorkRequest(Builder b) {
        workerClass = b.workerClass;
        constraints = b.constraints;
        inputData = b.inputData;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private Constraints constraints = new Constraints.Builder().build();
        private Data inputData = new Data(new HashMap<>());

        public Builder(Class<? extends ListenableWorker> workerClass) { this.workerClass = workerClass; }

        public Builder setConstraints(Constraints value) { constraints = value; return this; }

        public Builder setInputData(Data value) { inputData = value; return this; }

        public OneTimeWorkRequest build() { return new OneTimeWorkRequest(this); }
    }
}
