/*
 * Drives MainActivity under Robolectric through camera scanning and gallery picking, and checks
 * presenter state, result views, toasts, torch and zoom. The system property camera.image names
 * the image the camera is pointed at, so start and point set it before the camera starts and reset
 * clears it. Each test builds the activity with start and answers the camera permission request
 * with answerCamera. It then waits with idle or until so the analysis thread and the main looper
 * can run. After each test, stopCamera unbinds whatever camera is still bound.
 */
package camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.*;
import androidx.camera.lifecycle.LifecycleCamera;
import app.cameracontrol.ZoomHandler;
import app.databinding.*;
import app.zoom.ZoomSnapshot;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScanTest.TurningBitmap.class)
public class CameraScanTest {
    /** Legacy graphics drop the pixels of a bitmap turned by a matrix (EXIF rotation). */
    @Implements(Bitmap.class)
    public static class TurningBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap source, int x, int y, int w, int h, Matrix matrix, boolean filter) {
            // Null and identity matrices keep the legacy copy; only a real transform takes the
            // path below.
            if (matrix == null || matrix.isIdentity()) return ShadowLegacyBitmap.createBitmap(source, x, y, w, h, matrix, filter);
            // The output size is the source rectangle after the matrix: a 90-degree turn of a
            // 160x160 region maps (0,0,160,160) to (-160,0,0,160), so width and height stay 160
            // and bounds.left is -160.
            RectF bounds = new RectF(0, 0, w, h);
            matrix.mapRect(bounds);
            int width = Math.round(bounds.width());
            int[] in = new int[w * h], out = new int[width * Math.round(bounds.height())];
            source.getPixels(in, 0, w, x, y, w, h);
            // Each source pixel's centre is mapped and the bounds' offset subtracted to find its
            // target cell; under that turn the centre (0.5,0.5) becomes (-0.5,0.5), so it lands in
            // column (int) 159.5 = 159, row 0. Mapping centres rather than corners keeps
            // truncation from landing on a neighbouring cell.
            for (int i = 0; i < w * h; i++) {
                float[] point = {i % w + 0.5f, i / w + 0.5f};
                matrix.mapPoints(point);
                out[(int) (point[1] - bounds.top) * width + (int) (point[0] - bounds.left)] = in[i];
            }
            // The height comes back as out.length / width, and the source's config is kept.
            return Bitmap.createBitmap(out, width, out.length / width, source.getConfig());
        }
    }

    /**
     * NAMES is the extra under which the permission request lists what it asks for, and the result
     * must echo it; WIFI is a payload for network Home, security WPA, password secret, as the
     * first test asserts.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", WIFI = "WIFI:S:Home;T:WPA;P:secret;;";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity activity;

    @Before
    public void reset() {
        // Clears an image left by an earlier test, so a start with null does not reuse it.
        System.clearProperty("camera.image");
        // commit writes synchronously, so the flag is stored before start builds the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainPrefs", 0).edit().putBoolean("PREF_ONBOARDING_SHOWED", true).commit();
        // Drops the static instance, so no test sees scan history or a premium flag that an
        // earlier test left on it.
        AppPreferences.instance = null;
    }

    @After
    public void stopCamera() {
        // JUnit makes a new instance per test, so activity is null when a test never reached
        // start; otherwise the camera it left bound is stopped.
        if (activity != null) activity.presenter.cameraHelper.stopCamera();
    }

    void start(File cameraImage) {
        // Must be set before the activity and its camera are created; with null the property stays
        // cleared from reset.
        if (cameraImage != null) System.setProperty("camera.image", cameraImage.getPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Right after setup the permission request is unanswered and permissionState reads 0;
        // after a denial it reads -1.
        assertEquals(0, activity.presenter.permissionState);
    }

    void answerCamera(boolean granted) {
        // The shadow grant comes before the result is delivered, so a permission check made while
        // handling the result already sees it; a denial grants nothing.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request must ask for the camera alone.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.getStringArrayExtra(NAMES));
        // The result echoes the names and gives 0 or -1 for each, the PackageManager values for
        // granted and denied.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, request.getStringArrayExtra(NAMES))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {granted ? 0 : -1}));
        idle();
    }

    void startGranted(File cameraImage) {
        start(cameraImage);
        answerCamera(true);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Advances the main looper's clock by 200 ms, so posts delayed up to that far also run,
        // not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Lets the analysis thread and the main looper run, for at most 5 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit; each round runs the main-looper tasks already
        // due, which is where posts from the analysis thread are handled.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition never held within the limit, the test fails here instead of going on.
        assertTrue(condition.getAsBoolean());
    }

    static BufferedImage qr(String text, boolean turned) throws Exception {
        // ZXing encodes the text into a 160x160 matrix, one cell per pixel of the image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            // Set cells become black and the rest white. With turned, pixel (x, y) is written at
            // (y, 159 - x), which is a quarter turn: the top-right corner (159, 0) moves to the
            // top-left (0, 0).
            for (int y = 0; y < 160; y++) image.setRGB(turned ? y : x, turned ? 159 - x : y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        return image;
    }

    File png(String name, BufferedImage image) throws Exception {
        // TemporaryFolder deletes the file after the test; newFile fails on a name already used in
        // the same test, so each call needs its own name.
        File file = folder.newFile(name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Values the tests rely on: 0 while scanning, 2 after the gallery button opens the premium
     * screen, 3 once a network is shown.
     */
    int state() { return activity.presenter.state; }

    /**
     * Null when nothing is bound, as after a network is shown.
     */
    LifecycleCamera camera() { return (LifecycleCamera) activity.presenter.cameraHelper.camera; }

    int flashIcon() {
        ImageView flash = (ImageView) ((ScannerBinding) ((MainBinding) activity.binding.main).scanner).flashButton;
        // Compares the icon by the resource id the shadow recorded for its drawable, not by
        // pixels.
        return shadowOf(flash.getDrawable()).getCreatedFromResId();
    }

    /**
     * The ratio comes from the bound camera's zoom state, which the zoom buttons change.
     */
    float zoom() { return ((ZoomSnapshot) camera().cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.zoom.getValue()).ratio; }

    @Test
    public void wifiCodeInFrontOfTheCameraShowsTheNetwork() throws Exception {
        startGranted(png("home", qr(WIFI, false)));
        // Analysis runs on its own thread, so the test polls instead of idling once.
        until(() -> state() == 3);
        assertEquals(new WiFiInformation("Home", "secret", "WPA"), activity.presenter.selectedWifi);
        ResultBinding result = (ResultBinding) activity.binding.result;
        assertEquals("Home", ((TextView) result.ssidField).getText().toString());
        assertEquals("WPA", ((TextView) result.securityField).getText().toString());
        // Masking keeps only the variation bits, so the field must be set up as a password field.
        int type = ((TextView) result.passwordField).getInputType() & InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, type);
        assertEquals("Home", AppPreferences.getInstance().getScanHistory().get(0).wifiInfo().ssid());
        // Once a network is shown, the camera is no longer bound.
        assertNull(camera());
    }

    @Test
    public void openNetworkHasNoPassword() throws Exception {
        startGranted(png("cafe", qr("WIFI:S:Cafe;T:nopass;;", false)));
        until(() -> state() == 3);
        WiFiInformation wifi = activity.presenter.selectedWifi;
        assertEquals("Cafe nopass", wifi.ssid() + " " + wifi.security());
        // isEmpty accepts both null and an empty string, so either form of a missing password
        // passes.
        assertTrue(android.text.TextUtils.isEmpty(wifi.password()));
    }

    /** Points the camera at another image, as the start harness does. */
    void point(File file) throws Exception {
        // Stopping and starting makes the camera use the new property; the 600 ms sleep lets the
        // analysis thread go over the image before the main looper runs.
        System.setProperty("camera.image", file.getPath());
        activity.presenter.cameraHelper.stopCamera();
        activity.presenter.cameraHelper.startCamera(activity);
        Thread.sleep(600);
        idle();
    }

    @Test
    public void codesWithoutWifiLeaveTheScannerRunning() throws Exception {
        startGranted(null);
        // A URL code, and a 99x99 image of type 1 (TYPE_INT_RGB) whose pixels all start at zero
        // and so are plain black; neither holds a Wi-Fi code.
        for (File file : new File[] {png("url", qr("https://example.com/wifi", false)), png("blank", new BufferedImage(99, 99, 1))}) {
            point(file);
            // After each one the scanner stays in state 0, stays bound, and adds nothing to
            // history.
            assertEquals(0, state());
            assertNotNull(camera());
            assertTrue(AppPreferences.getInstance().getScanHistory().isEmpty());
        }
        // A Wi-Fi code afterwards still gets through, so the rejected images left analysis
        // running.
        point(png("home", qr(WIFI, false)));
        until(() -> state() == 3);
    }

    @Test
    public void deniedCameraShowsToastAndPromptAsksAgain() throws Exception {
        start(null);
        answerCamera(false);
        assertEquals(activity.getString(R.string.perm_camera_blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.presenter.permissionState);
        ((ContentBinding) ((MainBinding) activity.binding.main).content).emptyText.performClick();
        assertEquals(0, activity.presenter.permissionState);
        answerCamera(true);
        assertNotNull(camera());
    }

    @Test
    public void cameraReadyAfterTheActivityIsGoneBindsNothing() {
        startGranted(null);
        activity.presenter.cameraHelper.stopCamera();
        // With the presenter's activity cleared, a camera that becomes ready afterwards must not
        // be bound.
        activity.presenter.activity = null;
        activity.presenter.cameraHelper.startCamera(activity);
        idle();
        assertNull(camera());
    }

    @Test
    public void flashIconFlipsWithTheTorch() {
        startGranted(null);
        // With the torch off the button shows ic_round_flash_on; with it on, ic_round_flash_off.
        assertEquals(R.drawable.ic_round_flash_on, flashIcon());
        click(R.id.flashButton);
        // Torch state 1 is on and 0 is off, the CameraX TorchState values.
        assertEquals(1, camera().cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.getTorchState().getValue());
        assertEquals(R.drawable.ic_round_flash_off, flashIcon());
        click(R.id.flashButton);
        assertEquals(0, camera().cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.getTorchState().getValue());
        assertEquals(R.drawable.ic_round_flash_on, flashIcon());
    }

    @Test
    public void torchWithoutFlashUnitOnlyTellsSo() {
        startGranted(null);
        // A camera built with false replaces the bound one; the test expects it to report no flash
        // unit, so the click only shows a toast and changes neither the torch nor the icon.
        LifecycleCamera noFlash = new LifecycleCamera(false);
        activity.presenter.cameraHelper.camera = noFlash;
        click(R.id.flashButton);
        assertEquals(activity.getString(R.string.camera_no_flash), ShadowToast.getTextOfLatestToast());
        assertEquals(0, noFlash.cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.getTorchState().getValue());
        assertEquals(R.drawable.ic_round_flash_on, flashIcon());
    }

    @Test
    public void zoomInAndOut() {
        startGranted(null);
        click(R.id.zoomInButton);
        // One step takes the ratio from 1 to 1.75, the handler's appliedRatio must agree with the
        // camera's state, and one step out returns to 1.
        assertEquals(1.75f, zoom(), 1e-4f);
        assertEquals(1.75f, ((ZoomHandler) camera().cameraUseCaseAdapter.cameraControl.zoom.zoomHandler).appliedRatio, 1e-4f);
        click(R.id.zoomOutButton);
        assertEquals(1f, zoom(), 1e-4f);
    }

    @Test
    public void zoomStopsAtItsEnds() {
        startGranted(null);
        // Six clicks either way run past the ends, so the ratio holds at 4 at the top and at 1 at
        // the bottom.
        for (int i = 0; i < 6; i++) click(R.id.zoomInButton);
        assertEquals(4f, zoom(), 1e-4f);
        for (int i = 0; i < 6; i++) click(R.id.zoomOutButton);
        assertEquals(1f, zoom(), 1e-4f);
    }

    /** Premium set after the start's billing check, which clears an unverified flag. */
    void startPremium() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With invalid image data disallowed, the bitmap factory shadow returns null for bytes it
        // cannot decode, which lets the text file reach the loading error.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        start(null);
        AppPreferences.getInstance().premiumActive = true;
    }

    void pick(File file) {
        // Clears earlier intents, so the next started activity is the picker opened by this click.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.galleryButton);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The progress view is hidden again once loading ends, after a found code as well as after
        // an error.
        assertEquals(View.GONE, ((View) ((ProgressBinding) activity.binding.progress).root).getVisibility());
    }

    @Test
    public void galleryImageWithWifiCodeShowsTheNetwork() throws Exception {
        startPremium();
        // a JPEG stored turned, with an EXIF block (II byte order) whose Orientation is 6
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(qr("WIFI:S:Home;T:WEP;P:secret;;", true), "jpg", jpeg);
        byte[] body = jpeg.toByteArray(), exif = {-1, -31, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'I', 'I', 42, 0, 8, 0, 0, 0, 1, 0, 0x12, 1, 3, 0, 1, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0};
        File file = folder.newFile("turned.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The EXIF segment is written right after the first two bytes, the JPEG start marker,
            // ahead of the segments ImageIO wrote.
            out.write(body, 0, 2);
            out.write(exif);
            out.write(body, 2, body.length - 2);
        }
        pick(file);
        assertEquals(new WiFiInformation("Home", "secret", "WEP"), activity.presenter.selectedWifi);
        assertEquals(3, state());
        // Going back from the result returns to scanning, state 0.
        activity.onBackPressed();
        idle();
        assertEquals(0, state());
    }

    @Test
    public void withoutPremiumTheGalleryOpensThePremiumScreen() {
        start(null);
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.galleryButton);
        // Without premium the click moves to state 2 and starts no picker.
        assertEquals(2, state());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void galleryImagesWithoutWifiCodeOrUnreadableGiveToasts() throws Exception {
        startPremium();
        pick(png("url", qr("https://example.com/wifi", false)));
        assertEquals(activity.getString(R.string.scan_image_no_wifi), ShadowToast.getTextOfLatestToast());
        File text = folder.newFile("note.txt");
        // Plain text cannot be decoded as an image, so picking it gives the loading-error toast.
        Files.write(text.toPath(), "not an image".getBytes());
        pick(text);
        assertEquals(activity.getString(R.string.scan_image_loading_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, state());
        // Back while in scanning state finishes the activity instead of changing state.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
