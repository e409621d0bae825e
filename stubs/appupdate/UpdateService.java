// Stand-in for Play Core's app-update service client (no store app here, so never connected).
package appupdate;

import updatecore.PlayLogger;

public final class UpdateService {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");
    /** Update info a test gives the store; null means no update available. */
    public static UpdateInfo offered;
    /** Connection to the store's service; stays null, as no store app is installed. */
    public UpdateConnection connection;
}
