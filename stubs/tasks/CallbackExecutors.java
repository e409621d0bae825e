// Stand-in for Play Core's task executors (mainThread posts to the main looper).
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    public static final Executor mainThread = new Handler(Looper.getMainLooper())::post;
}
