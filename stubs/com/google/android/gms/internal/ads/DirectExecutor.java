// Stand-in for an internal AdMob class: the direct executor that runs loudness updates on the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
