// Stand-in for androidx.work.WorkerParameters (the input a worker is made with).
package androidx.work;

public final class WorkerParameters {
    public final Data inputData;

    public WorkerParameters(Data inputData) { this.inputData = inputData; }
}
