/*
 * Shared base of the screen tests under Robolectric: start writes the onboarding flag to MainPrefs
 * and a scan history through AppPreferences, builds and resumes MainActivity, and idles; the other
 * helpers act on or read activity. Because idle re-reads activity from the controller, a test that
 * recreates the activity sees the new instance.
 */
package screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

/** Starts MainActivity as the launcher does and reads its screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final WiFiInformation HOME = new WiFiInformation("Home", "secret", "WPA");
    static final WiFiInformation CAFE = new WiFiInformation("Cafe", null, "nopass");
    ActivityController<MainActivity> controller;
    MainActivity activity;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainPrefs", Context.MODE_PRIVATE);
    }

    MainActivity start(boolean onboarded, Intent intent, WiFiInformation... history) {
        // commit writes synchronously, so the flag is stored before anything else reads the file.
        prefs().edit().putBoolean("PREF_ONBOARDING_SHOWED", onboarded).commit();
        // Dropping the singleton makes getInstance build a fresh one over the current file; it is
        // dropped again after saving so the activity starts from what was stored.
        AppPreferences.instance = null;
        java.util.ArrayList<WiFiScanHistory> saved = new java.util.ArrayList<>();
        for (WiFiInformation wifi : history) {
            // Each entry gets 1700000000000 plus its index: start(true, null, HOME, CAFE) stores
            // Home at ...000 and Cafe at ...001, in the given order.
            saved.add(new WiFiScanHistory(1700000000000L + saved.size(), wifi));
        }
        AppPreferences.getInstance().saveScanHistory(saved);
        AppPreferences.instance = null;
        controller = Robolectric.buildActivity(MainActivity.class, intent != null ? intent : new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        activity = controller.get();
        return activity;
    }

    /**
     * An empty history still saves an empty list, wiping entries from earlier in the same test.
     */
    MainActivity start() {
        return start(true, null);
    }

    void idle() {
        // Advances the main looper by 500 ms so posted and short delayed work runs, then takes the
        // controller's current activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (controller != null) {
            activity = controller.get();
        }
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int state() {
        return activity.presenter.state;
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return activity.getString(id);
    }

    String clip() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    Intent started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Skips permission-request intents recursively and returns the first other started intent,
        // or null when none is left.
        return intent != null && intent.getAction().endsWith("REQUEST_PERMISSIONS") ? started() : intent;
    }

    View row(int index) {
        return ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(ru.quavilio.wifiqrcodepasswordscanner.R.id.historyList)).rows.getChildAt(index);
    }
}
