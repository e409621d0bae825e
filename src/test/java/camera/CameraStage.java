package camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public abstract class CameraStage {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity activity;
    String activityContexts;

    @Before
    public void reset() {
        // activities get display-bound contexts, as on a device (the camera reads the display rotation)
        activityContexts = System.setProperty("robolectric.createActivityContexts", "true");
        System.clearProperty("camera.image");
        AppPreferences.instance = null;
        prefs().edit().putBoolean("PREF_ONBOARDING_SHOWED", true).commit();
    }

    @After
    public void stopCamera() {
        if (activity != null) activity.presenter.toolbarViews.d();
        if (activityContexts == null) System.clearProperty("robolectric.createActivityContexts");
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainPrefs", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        return activity;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the camera's analysis thread and the main looper run until the condition holds (at most 5 s). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A QR code image of text; rotated stores it turned by 90 degrees. */
    static BufferedImage qr(String text, boolean rotated) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        int size = matrix.getWidth();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int rgb = matrix.get(x, y) ? 0 : 0xFFFFFF;
                if (rotated) image.setRGB(y, size - 1 - x, rgb); else image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    File png(String name, BufferedImage image) throws Exception {
        File file = folder.newFile(name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A JPEG of image with an EXIF block (little-endian TIFF) whose Orientation is 6. */
    File jpegOrientation6(BufferedImage image) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] body = jpeg.toByteArray();
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'I', 'I', 42, 0, 8, 0, 0, 0, 1, 0, 0x12, 0x01, 3, 0, 1, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, 0, 2);
        out.write(exif);
        out.write(body, 2, body.length - 2);
        File file = folder.newFile("rotated.jpg");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
