/*
 * Draws a full-view color overlay, cuts a transparent square out of its center, and outlines that
 * square with a rounded, anti-aliased stroke. The paints and the layout color come from the
 * constructor, and the square is recomputed on each draw from the current width and height.
 */
package ru.quavilio.wifiqrcodepasswordscanner.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CameraPreviewBox extends View {

    public final Paint borderPaint;
    public final Paint clearPaint;
    public final Rect scanRect;
    public final Rect bounds;

    public CameraPreviewBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanRect = new Rect();
        bounds = new Rect();
        borderPaint = new Paint();
        clearPaint = new Paint();
        // A software layer gives the view its own bitmap, so the CLEAR paint erases overlay pixels
        // inside the square instead of drawing an opaque block.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getContext().getColor(2131034950));
        borderPaint.setStrokeWidth(10f);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setAntiAlias(true);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int overlayColor = getContext().getColor(2131034951);
        canvas.drawColor(overlayColor);
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();
        bounds.set(left, top, right, bottom);
        final int x = getWidth() / 2;
        final int y = getHeight() / 2;
        // The half-side is the smaller of width/3.5 and height/3.5. For 1080x1920, x=540, y=960,
        // 308 vs 548 gives size 308, so scanRect is (232, 652, 848, 1268), a 616-pixel square.
        final int width = (int) (getWidth() / 3.5f);
        final int height = (int) (getHeight() / 3.5f);
        final int size = Math.min(width, height);
        scanRect.set(x - size, y - size, x + size, y + size);
        // The square is cleared first and stroked second; in the reverse order, the clear would
        // erase the inner half of the border.
        canvas.drawRect(scanRect, clearPaint);
        canvas.drawRect(scanRect, borderPaint);
    }
}
