/*
 * Draws a CameraPreviewBox laid out at 300 by 600 onto a bitmap canvas and reads the shadow
 * canvas: the canvas is filled with the dim color, then exactly two rects are drawn.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.ui.customviews.CameraPreviewBox;

public class PreviewBoxTest extends ScreenTest {
    @Test
    public void boxDimsThePreviewAroundABorderedClearSquare() {
        start();
        CameraPreviewBox box = new CameraPreviewBox(activity, null);
        box.layout(0, 0, 300, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888));
        box.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue(drawn.getDescription().contains("draw color " + activity.getColor(R.color.scan_box_dim)));
        assertEquals(2, drawn.getRectPaintHistoryCount());
        // The square is centred, 150 ± 85 across and 300 ± 85 down, so 170 on each side; the first
        // rect carries a PorterDuffXfermode and the second is the border stroke.
        assertEquals(new RectF(65, 215, 235, 385), drawn.getDrawnRect(0).rect);
        assertTrue(drawn.getDrawnRect(0).paint.getXfermode() instanceof PorterDuffXfermode);
        assertEquals(activity.getColor(R.color.scan_box_border), drawn.getDrawnRect(1).paint.getColor());
        assertEquals(Paint.Style.STROKE, drawn.getDrawnRect(1).paint.getStyle());
    }
}
