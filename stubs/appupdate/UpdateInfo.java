// Stand-in for Play Core's AppUpdateInfo (install intent, and whether it was used).
package appupdate;

import android.app.PendingIntent;

public final class UpdateInfo {
    public final PendingIntent installIntent;
    public boolean intentUsed;

    public UpdateInfo(PendingIntent installIntent) {
        this.installIntent = installIntent;
    }
}
