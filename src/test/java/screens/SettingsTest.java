/*
 * Tests the settings tab: the theme panel, the save-history toggle, the feedback, share and rate
 * actions, four premium entry points, and the debug dialog behind the version label. Theme changes
 * are checked by activity identity, AppCompatDelegate's night mode and the MainPrefs file.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.scan.ui.ScanViewUpdater;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

public class SettingsTest extends ScreenTest {
    @Test
    public void themeComesBackOnTheSettingsTab() {
        start();
        click(R.id.tab_settings);
        MainActivity light = activity;
        click(R.id.themeRow);
        assertTrue(shown(R.id.themePanel));
        // Choosing light first keeps the same activity instance and just closes the panel.
        click(R.id.lightButton);
        assertSame(light, activity);
        assertFalse(shown(R.id.themePanel));

        click(R.id.themeRow);
        // Dark recreates the activity, sets night mode 2 and stores PREF_NIGHT_MODE true, and the
        // new activity comes back on the settings tab, 2; light afterwards sets 1 and stores
        // false.
        click(R.id.darkButton);
        assertNotSame(light, activity);
        assertEquals(2, AppCompatDelegate.defaultNightMode);
        assertTrue(prefs().getBoolean("PREF_NIGHT_MODE", false));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertTrue(shown(R.id.settingsPage));

        click(R.id.themeRow);
        click(R.id.lightButton);
        assertEquals(1, AppCompatDelegate.defaultNightMode);
        assertFalse(prefs().getBoolean("PREF_NIGHT_MODE", true));
    }

    @Test
    public void saveToggleStopsHistory() {
        start();
        CompoundButton toggle = activity.findViewById(R.id.saveToggle);
        assertTrue(toggle.isChecked());
        // Unchecking stores PREF_SAVE_SCANNED_WIFI false; a scan then still reaches the result
        // screen but adds nothing to history, and a tap on the whole row checks the toggle again.
        click(R.id.saveToggle);
        assertFalse(toggle.isChecked());
        assertFalse(prefs().getBoolean("PREF_SAVE_SCANNED_WIFI", true));
        new ScanViewUpdater(activity.presenter).onWifiScanned(HOME);
        assertEquals(3, state());
        assertTrue(AppPreferences.getInstance().getScanHistory().isEmpty());
        click(R.id.saveRow);
        assertTrue(toggle.isChecked());
    }

    @Test
    public void feedbackShareAndRate() {
        start();
        // Feedback and share each start a chooser whose wrapped intent is read: a mailto SENDTO,
        // then a text containing the app title; rate ends in the app_not_found toast.
        click(R.id.feedbackButton);
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        click(R.id.shareAppButton);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(string(R.string.app_title_scan)));
        click(R.id.rateButton);
        assertEquals(string(R.string.app_not_found), toast());
    }

    @Test
    public void premiumEntriesOpenThePremiumScreen() {
        for (int id : new int[]{R.id.premiumButton, R.id.proButton, R.id.historyProButton, R.id.removeAdsButton}) {
            // Each entry gets a freshly started activity, and its click must open the premium
            // screen, state 2.
            start();
            click(id);
            assertEquals(2, state());
        }
    }

    @Test
    public void fifthTapOpensDebugDialogWhoseSwitchIsRefused() {
        start();
        // Four taps on the version label show no dialog; the fifth opens the debug dialog, whose
        // switch stays off and leaves false both in AppPreferences and in the file.
        for (int i = 0; i < 4; i++) {
            click(R.id.versionLabel);
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        click(R.id.versionLabel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CompoundButton debug = dialog.findViewById(R.id.switch_debug);
        debug.performClick();
        assertFalse(debug.isChecked());
        assertFalse(AppPreferences.getInstance().debugPurchases);
        assertFalse(prefs().getBoolean("PREF_DEBUG_PURCHASES", false));
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
