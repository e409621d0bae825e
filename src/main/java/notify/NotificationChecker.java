/*
 * Looks up the NotificationManager once at construction and asks it on every call, so each answer
 * reflects the user's current setting.
 */
package notify;

import android.app.NotificationManager;
import android.content.Context;

/** Whether the user lets this app post notifications. */
public final class NotificationChecker {
    public final NotificationManager manager;

    public NotificationChecker(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
