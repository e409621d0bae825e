// Stand-in for Play Core's service connection manager (never made here: no store app).
package appupdate;

import android.os.Handler;

public final class UpdateConnection {
    private final Handler handler;

    public UpdateConnection(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
