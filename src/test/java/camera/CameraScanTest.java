package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.camera.lifecycle.LifecycleCamera;
import app.cameracontrol.ZoomHandler;
import app.databinding.ContentBinding;
import app.databinding.MainBinding;
import app.databinding.ResultBinding;
import app.scan.ui.ScanController;
import app.wifi.listeners.ResultCallbackListener;
import app.zoom.ZoomSnapshot;
import java.awt.image.BufferedImage;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation;

public class CameraScanTest extends CameraStage {
    ScanController presenter;

    /** Starts the scanner with the camera pointed at file (or at nothing) and grants the permission it asks for. */
    void startGranted(java.io.File file) throws Exception {
        if (file != null) System.setProperty("camera.image", file.getPath());
        presenter = start().presenter;
        assertEquals(0, presenter.permissionState);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new ResultCallbackListener(activity, 0).onResult(true);
        idle(0);
        assertNotNull(presenter.toolbarViews.camera);
    }

    LifecycleCamera camera() {
        return (LifecycleCamera) presenter.toolbarViews.camera;
    }

    int shownIcon() {
        ImageView flash = (ImageView) ((D.e_2) ((MainBinding) activity.binding.main).drawable).f;
        return shadowOf(flash.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wifiCodeInFrontOfTheCameraShowsTheNetwork() throws Exception {
        startGranted(png("home", qr("WIFI:S:Home;T:WPA;P:secret;;", false)));
        until(() -> presenter.state == 3);
        assertEquals(new WiFiInformation("Home", "secret", "WPA"), presenter.selectedWifi);
        ResultBinding result = (ResultBinding) activity.binding.result;
        assertEquals("Home", ((TextView) result.ssidField).getText().toString());
        assertEquals("WPA", ((TextView) result.securityField).getText().toString());
        int type = ((TextView) result.passwordField).getInputType();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, type & InputType.TYPE_MASK_VARIATION);
        assertEquals("Home", AppPreferences.getInstance().getScanHistory().get(0).wifiInfo().ssid());
        assertNull(presenter.toolbarViews.camera);
    }

    @Test
    public void openNetworkHasNoPassword() throws Exception {
        startGranted(png("cafe", qr("WIFI:S:Cafe;T:nopass;;", false)));
        until(() -> presenter.state == 3);
        assertEquals("Cafe", presenter.selectedWifi.ssid());
        assertEquals("nopass", presenter.selectedWifi.security());
        assertTrue(android.text.TextUtils.isEmpty(presenter.selectedWifi.password()));
    }

    /** Points the running camera at another image, as the start harness's camera command does. */
    void point(java.io.File file) {
        System.setProperty("camera.image", file.getPath());
        presenter.toolbarViews.d();
        presenter.toolbarViews.startCamera(activity);
        idle(0);
    }

    /** Frames go by and nothing is found: the scanner stays, the camera keeps running. */
    void noResult() throws Exception {
        Thread.sleep(600);
        idle(0);
        assertEquals(0, presenter.state);
        assertNotNull(presenter.toolbarViews.camera);
        assertTrue(AppPreferences.getInstance().getScanHistory().isEmpty());
    }

    @Test
    public void codesWithoutWifiLeaveTheScannerRunning() throws Exception {
        startGranted(png("url", qr("https://example.com/wifi", false)));
        noResult();
        point(png("blank", new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)));
        noResult();
        point(png("home", qr("WIFI:S:Home;T:WPA;P:secret;;", false)));
        until(() -> presenter.state == 3);
    }

    @Test
    public void deniedCameraShowsToastAndPromptAsksAgain() throws Exception {
        presenter = start().presenter;
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        new ResultCallbackListener(activity, 0).onResult(false);
        assertEquals(activity.getString(R.string.perm_camera_blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, presenter.permissionState);
        ((ContentBinding) ((MainBinding) activity.binding.main).content).emptyText.performClick();
        assertEquals(0, presenter.permissionState);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(presenter.toolbarViews.camera);
    }

    @Test
    public void flashIconFlipsWithTheTorch() throws Exception {
        startGranted(null);
        assertEquals(R.drawable.ic_round_flash_on, shownIcon());
        click(R.id.flashButton);
        assertEquals(1, camera().d.s.b.c().d());
        assertEquals(R.drawable.ic_round_flash_off, shownIcon());
        click(R.id.flashButton);
        assertEquals(0, camera().d.s.b.c().d());
        assertEquals(R.drawable.ic_round_flash_on, shownIcon());
    }

    @Test
    public void torchWithoutFlashUnitOnlyTellsSo() throws Exception {
        startGranted(null);
        LifecycleCamera noFlash = new LifecycleCamera(false);
        presenter.toolbarViews.camera = noFlash;
        click(R.id.flashButton);
        assertEquals(activity.getString(R.string.camera_no_flash), ShadowToast.getTextOfLatestToast());
        assertEquals(0, noFlash.d.s.b.c().d());
        assertEquals(R.drawable.ic_round_flash_on, shownIcon());
    }

    float zoom() {
        return ((ZoomSnapshot) camera().d.s.b.zoom.d()).ratio;
    }

    @Test
    public void zoomInAndOut() throws Exception {
        startGranted(null);
        assertEquals(1f, zoom(), 0f);
        click(R.id.zoomInButton);
        assertEquals(1.75f, zoom(), 1e-4f);
        assertEquals(1.75f, ((ZoomHandler) camera().d.r.zoom.zoomHandler).appliedRatio, 1e-4f);
        click(R.id.zoomOutButton);
        assertEquals(1f, zoom(), 1e-4f);
    }

    @Test
    public void zoomStopsAtItsEnds() throws Exception {
        startGranted(null);
        for (int i = 0; i < 6; i++) click(R.id.zoomInButton);
        assertEquals(4f, zoom(), 1e-4f);
        for (int i = 0; i < 6; i++) click(R.id.zoomOutButton);
        assertEquals(1f, zoom(), 1e-4f);
    }
}
