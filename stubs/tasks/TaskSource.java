// Stand-in for Play Core's TaskCompletionSource.
package tasks;

import appupdate.PlayTask;

public final class TaskSource {
    public final PlayTask task = new PlayTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
