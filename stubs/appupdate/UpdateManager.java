// Stand-in for Play Core's AppUpdateManager (service: the store's update service, not installed here).
package appupdate;

import android.content.Context;

import tasks.TaskSource;

public final class UpdateManager {
    public final UpdateService service = new UpdateService();
    public final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** Completes with fresh update info; it has an install intent only when a test offered one. */
    public PlayTask requestUpdateInfo() {
        TaskSource source = new TaskSource();
        UpdateInfo offered = UpdateService.offered;
        source.setResult(new UpdateInfo(offered == null ? null : offered.installIntent));
        return source.task;
    }
}
