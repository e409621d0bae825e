package billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;
import appupdate.UpdateInfo;
import appupdate.UpdateService;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import prefs.storage.AppPreferences;
import presentation.UpdateState;
import ru.quavilio.wifiqrcodepasswordscanner.R;

/**
 * Robolectric tests of the in-app update flow. With no offer, the update controls do nothing. With
 * an offer set on the fake UpdateService, a click launches the store intent once, and results for
 * request code 3 produce toasts and preference changes.
 */
public class UpdateTest extends Stage {
    @Test
    public void noUpdateShowsNothing() {
        start();
        assertNull(((UpdateInfo) activity.presenter.updateState.info).installIntent);
        click(R.id.updateButton);
        click(R.id.statusText);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        // The update service logs an error under the PlayCore tag instead of launching anything.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(0).msg.endsWith("onError(-9)"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offeredUpdateLaunchesOnceThenResult() {
        // The offered update carries an immutable PendingIntent with the action store.UPDATE.
        UpdateService.offered = new UpdateInfo(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
            new Intent("store.UPDATE"), PendingIntent.FLAG_IMMUTABLE));
        start();
        UpdateState state = activity.presenter.updateState;
        Object first = state.info;
        view(R.id.updateButton).performClick();
        // A second click before the looper runs starts nothing more.
        view(R.id.updateButton).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals("store.UPDATE", app.getNextStartedActivity().getAction());
        assertNull(app.getNextStartedActivity());
        idle(0);
        // After the launch, running the posted tasks replaces state.info with a new object.
        assertNotSame(first, state.info);
        // A cancelled result shows download_fails. RESULT_OK then shows restart_app_need and sets
        // the status text.
        activity.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.download_fails), ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.restart_app_need), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.update_app_dialog_install_successful),
            ((TextView) view(R.id.statusText)).getText().toString());
        AppPreferences prefs = AppPreferences.getInstance();
        // The prompt flag is turned off both in memory and in the stored MainPrefs value.
        assertFalse(prefs.askUpdateApp || prefs().getBoolean("PREF_ASK_UPDATE_APP", true));
        // The recorded update version is kept both in memory and in PREF_LAST_UPDATE_VERSION.
        assertEquals(9, prefs.lastUpdateVersion);
        assertEquals(9, prefs().getInt("PREF_LAST_UPDATE_VERSION", 0));
    }
}
