/*
 * Runs each command by posting it to the handler's thread; kind is stored but not read here.
 */
package dispatch;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** An Executor that posts to a Handler. */
public final class HandlerDispatcher implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post returns false when the handler's looper is quitting, and the command is then
        // refused with an exception rather than lost without notice.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
