package platform;

import android.content.Context;

import java.util.concurrent.Executor;

/** Context calls that exist from API 28. */
public final class ContextApi28 {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
