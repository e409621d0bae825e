/*
 * Drives MainActivity from outside: intents delivered to the running activity select a tab or open
 * a result, the scanner and history widgets start the activity and list saved networks, and a
 * pending QR bitmap is written to the shared images collection. Widget and provider intents are
 * read from the application's started-activity queue and can be replayed into the activity through
 * the controller.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.wifi.listeners.ResultCallbackListener;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;
import ru.quavilio.wifiqrcodepasswordscanner.ui.appwidget.ScanHistoryAppWidgetProvider;
import ru.quavilio.wifiqrcodepasswordscanner.ui.appwidget.ScanHistoryListWidgetService;
import ru.quavilio.wifiqrcodepasswordscanner.ui.appwidget.ShowScannerAppWidgetProvider;

public class IntentsTest extends ScreenTest {
    /**
     * Prefix used to spell the app's own actions and extras; ACTION_SHOW_SCANNER is matched
     * without it.
     */
    private static final String PACKAGE = "ru.quavilio.wifiqrcodepasswordscanner.";

    private int tab() {
        return ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition();
    }

    @Test
    public void intentsOpenTheirTabOrResult() {
        start();
        // newIntent hands the intent to the running activity; the settings extra selects tab 2 and
        // must then be gone from the activity's intent.
        controller.newIntent(new Intent().putExtra(PACKAGE + "EXTRA_OPEN_SETTINGS", true));
        idle();
        assertEquals(2, tab());
        assertFalse(activity.getIntent().hasExtra(PACKAGE + "EXTRA_OPEN_SETTINGS"));

        controller.newIntent(new Intent("ACTION_SHOW_SCANNER"));
        idle();
        assertEquals(0, tab());

        // ACTION_OPEN_QR_CODE without EXTRA_QR_CODE only toasts, keeps state 0 and leaves the
        // history tab, 1, selected; with a WiFiScanHistory extra it opens the result screen.
        controller.newIntent(new Intent(PACKAGE + "ACTION_OPEN_QR_CODE"));
        idle();
        assertEquals("qrCode is null", toast());
        assertEquals(0, state());
        assertEquals(1, tab());

        controller.newIntent(new Intent(PACKAGE + "ACTION_OPEN_QR_CODE").putExtra(PACKAGE + "EXTRA_QR_CODE", new WiFiScanHistory(1L, HOME)));
        idle();
        assertEquals(3, state());
        assertEquals("Home", text(R.id.ssidField));
    }

    @Test
    public void widgetsStartTheScannerAndListTheHistory() {
        start(true, null, HOME, CAFE);
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Drains the activities started while launching, so the next read returns the intent from
        // the widget tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Creates a scanner widget from its provider and layout and taps its open-scanner image,
        // which must start MainActivity with ACTION_SHOW_SCANNER.
        int scanner = shadowOf(manager).createWidget(ShowScannerAppWidgetProvider.class, R.layout.widget_scanner);
        shadowOf(manager).getViewFor(scanner).findViewById(R.id.iv_open_scanner).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("ACTION_SHOW_SCANNER", open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The list factory is built straight from the service and created before counting; row 1,
        // Cafe as the second saved entry, is applied to a FrameLayout to read its text.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(ScanHistoryListWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        assertEquals(2, factory.getCount());
        RemoteViews row = factory.getViewAt(1);
        FrameLayout parent = new FrameLayout(app);
        assertEquals("Cafe", ((TextView) row.apply(app, parent).findViewById(R.id.textSsid)).getText().toString());

        ScanHistoryAppWidgetProvider provider = new ScanHistoryAppWidgetProvider();
        // The extra x gives the intent extras but not EXTRA_SHOW_QR_CODE, and such a broadcast
        // must start nothing.
        Intent tap = new Intent(PACKAGE + "ACTION_SHOW_QR_CODE").putExtra("x", 1);
        provider.onReceive(app, tap);
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the stored Cafe entry attached, the provider starts ACTION_OPEN_QR_CODE, which is
        // replayed into the activity to show Cafe.
        provider.onReceive(app, tap.putExtra(PACKAGE + "EXTRA_SHOW_QR_CODE", AppPreferences.getInstance().getScanHistory().get(1)));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(PACKAGE + "ACTION_OPEN_QR_CODE", result.getAction());
        controller.newIntent(result);
        idle();
        assertEquals("Cafe", text(R.id.ssidField));
    }

    @Test
    public void pendingQrImageIsSavedToPicturesOrReported() {
        start();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first insert is expected at id 1 in the images collection, so the bitmap lands in
        // saved; a PNG file begins with one byte and then the letters PNG.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        save();
        assertEquals("PNG", new String(saved.toByteArray(), 1, 3));
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // A successful save clears the pending bitmap and resets the permission state to -1.
        assertNull(activity.presenter.pendingBitmap);
        assertEquals(-1, activity.presenter.permissionState);

        // The second insert, id 2, gets a stream that throws on every byte, so the write fails:
        // the could_not_scan_qr toast appears and the bitmap is dropped all the same.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("full");
            }
        });
        save();
        assertEquals(string(R.string.could_not_scan_qr), toast());
        assertNull(activity.presenter.pendingBitmap);
    }

    /**
     * Puts the presenter in permission state 1 with an 8 by 8 bitmap pending, then calls
     * onResult(true) on a ResultCallbackListener made with the activity and 0.
     */
    private void save() {
        activity.presenter.permissionState = 1;
        activity.presenter.pendingBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        new ResultCallbackListener(activity, 0).onResult(true);
    }
}
