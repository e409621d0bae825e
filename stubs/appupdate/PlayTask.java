// Stand-in for Play Core's Task (success listeners run on their executor once it completes).
package appupdate;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class PlayTask {
    public interface SuccessListener {
        void onSuccess(Object result);
    }

    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    public Object result;
    public Exception exception;

    public void complete(Object result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable r : waiting) {
            r.run();
        }
        waiting.clear();
    }

    public PlayTask addListener(Executor executor, SuccessListener listener) {
        Runnable call = () -> {
            if (exception == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        };
        if (complete) {
            call.run();
        } else {
            waiting.add(call);
        }
        return this;
    }
}
