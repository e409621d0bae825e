/*
 * Covers the result screen, state 3, reached by tapping the saved Home row; the connect screen,
 * state 4; and the order in which back steps out of nested screens. Assertions read field texts,
 * input types, the clipboard, the latest toast or dialog and started intents.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.scan.ui.ScanController;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory;

public class ResultScreensTest extends ScreenTest {
    /**
     * Saves Home, opens the history tab and taps its row, leaving the result screen shown.
     */
    private void openResult() {
        start(true, null, HOME);
        click(R.id.tab_history);
        row(0).performClick();
        idle();
    }

    @Test
    public void resultScreenShowsCopiesSharesAndOpensWifiSettings() {
        openResult();
        assertEquals(3, state());
        assertEquals("Home", text(R.id.ssidField));
        assertEquals("WPA", text(R.id.securityField));
        TextView password = activity.findViewById(R.id.passwordField);
        // The password starts masked at input type 129; the eye button turns it to 0 and tapping
        // the field masks it again.
        assertEquals(129, password.getInputType());
        click(R.id.eyeButton);
        assertEquals(0, password.getInputType());
        click(R.id.passwordField);
        assertEquals(129, password.getInputType());

        // Long-clicking each field copies its own value, paired by index with copied, and shows
        // the wifi_info_copied toast.
        int[] fields = {R.id.securityField, R.id.passwordField, R.id.ssidField};
        String[] copied = {"WPA", "secret", "Home"};
        for (int i = 0; i < fields.length; i++) {
            activity.findViewById(fields[i]).performLongClick();
            assertEquals(copied[i], clip());
            assertEquals(string(R.string.wifi_info_copied), toast());
        }

        // Share wraps a text intent carrying the password in a chooser.
        click(R.id.shareButton);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("secret", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));

        activity.presenter.cameraHelper.stopCamera();
        // The Wi-Fi settings button opens the system Wi-Fi settings and also leaves the password
        // on the clipboard.
        click(R.id.wifiSettingsButton);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());
        assertEquals("secret", clip());
    }

    @Test
    public void withoutSelectionShareAndSettingsOnlyTellTheUser() {
        start();
        // Jumping straight to the result state leaves no selected network, so share and settings
        // only toast and start nothing.
        activity.presenter.setState(ScanController.SCAN_STATE_RESULT);
        click(R.id.shareButton);
        assertEquals(string(R.string.nothing_to_share), toast());
        click(R.id.wifiSettingsButton);
        assertEquals(string(R.string.unknown), toast());
        assertNull(started());
    }

    @Test
    public void connectScreenOpensInfoDialogsAndBackReturnsToMain() {
        openResult();
        click(R.id.connectButton);
        assertEquals(4, state());
        assertTrue(shown(R.id.details));
        // Each help icon opens a dialog whose title and message come from the same index in titles
        // and messages; its close button dismisses it.
        int[] icons = {R.id.helpPower, R.id.helpStore, R.id.helpWarn};
        int[] titles = {R.string.title_power, R.string.title_store, R.string.title_warn};
        int[] messages = {R.string.content_power, R.string.content_store, R.string.content_warn};
        for (int i = 0; i < icons.length; i++) {
            click(icons[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(string(titles[i]), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals(string(messages[i]), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            dialog.findViewById(R.id.closeButton).performClick();
            assertFalse(dialog.isShowing());
        }
        // Back from details returns to state 0 with the selection cleared and the main panel
        // visible.
        click(R.id.detailsBack);
        assertEquals(0, state());
        assertNull(activity.presenter.selectedWifi);
        assertTrue(shown(R.id.mainPanel));
    }

    @Test
    public void backFollowsTheControllersOrder() {
        start(true, null, HOME);
        View progress = activity.findViewById(R.id.progress);
        // Back is checked one layer at a time: with the progress view visible it does not finish,
        // an open theme panel is closed, the premium and result screens return to state 0, and
        // only then does back finish the activity.
        progress.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        progress.setVisibility(View.GONE);

        click(R.id.themeRow);
        assertTrue(shown(R.id.themePanel));
        activity.onBackPressed();
        assertFalse(shown(R.id.themePanel));

        click(R.id.proButton);
        assertEquals(2, state());
        activity.onBackPressed();
        assertEquals(0, state());

        click(R.id.tab_history);
        row(0).performClick();
        click(R.id.resultBack);
        assertEquals(0, state());
        assertNull(activity.presenter.selectedWifi);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
