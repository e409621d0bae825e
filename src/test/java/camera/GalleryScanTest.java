package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation;

public class GalleryScanTest extends CameraStage {
    void startPremium() {
        prefs().edit().putBoolean("PREF_PREMIUM_ACTIVE", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        start();
    }

    /** Picks file in the gallery; the progress view is gone afterwards. */
    void pick(File file) {
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.galleryButton);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(0);
        assertEquals(View.GONE, ((View) ((h1.j_2) activity.binding.callbackHolder).c).getVisibility());
    }

    void backLeavesTheApp() {
        activity.onBackPressed();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryImageWithWifiCodeShowsTheNetwork() throws Exception {
        startPremium();
        pick(jpegOrientation6(qr("WIFI:S:Home;T:WEP;P:secret;;", true)));
        assertEquals(3, activity.presenter.state);
        assertEquals(new WiFiInformation("Home", "secret", "WEP"), activity.presenter.selectedWifi);
        activity.onBackPressed();
        idle(200);
        assertNotEquals(3, activity.presenter.state);
    }

    @Test
    public void withoutPremiumTheGalleryOpensThePremiumScreen() {
        start();
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.galleryButton);
        assertEquals(2, activity.presenter.state);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imageWithoutWifiCodeGivesToast() throws Exception {
        startPremium();
        pick(png("url", qr("https://example.com/wifi", false)));
        assertEquals(activity.getString(R.string.scan_image_no_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.presenter.state);
        backLeavesTheApp();
    }

    @Test
    public void unreadableFileGivesLoadingErrorToast() throws Exception {
        startPremium();
        File text = folder.newFile("note.txt");
        Files.write(text.toPath(), "not an image".getBytes("UTF-8"));
        pick(text);
        assertEquals(activity.getString(R.string.scan_image_loading_error), ShadowToast.getTextOfLatestToast());
        backLeavesTheApp();
    }
}
