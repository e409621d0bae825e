// Stand-in for CameraX's PreviewView: shows the frames the preview use case hands to its surface provider.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import app.camera.DisplayViewport;

public class PreviewView extends FrameLayout {
    public final ImageView image;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return (Bitmap frame) -> image.setImageBitmap(frame);
    }

    public DisplayViewport getViewPort() {
        Display display = getDisplay();
        // With no display this reports rotation 0, but CameraX's PreviewView returns no viewport
        // then.
        return new DisplayViewport(getWidth(), getHeight(), display == null ? 0 : display.getRotation());
    }
}
