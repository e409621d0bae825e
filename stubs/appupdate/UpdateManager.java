// Stand-in for Play Core's AppUpdateManager (service: the store's update service, not installed here; an update is offered only by a test or the update.offered property).
package appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import tasks.TaskSource;

public final class UpdateManager {
    public final UpdateService service = new UpdateService();
    public final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Completes with fresh update info; it has an install intent only when a test offered one, or
     * when the system property update.offered names the store's update intent action.
     */
    public PlayTask requestUpdateInfo() {
        TaskSource source = new TaskSource();
        UpdateInfo offered = UpdateService.offered;
        String named = System.getProperty("update.offered");
        if (offered == null && named != null) {
            offered = new UpdateInfo(PendingIntent.getActivity(context, 0, new Intent(named), PendingIntent.FLAG_IMMUTABLE));
        }
        source.setResult(new UpdateInfo(offered == null ? null : offered.installIntent));
        return source.task;
    }
}
