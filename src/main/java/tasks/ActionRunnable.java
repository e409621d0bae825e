/*
 * A Runnable for the theme panel. It places the panel's sheet one full sheet height below its
 * resting place, then animates it back up to zero.
 */
package tasks;

import android.view.View;
import android.widget.FrameLayout;

import app.databinding.OverlayBinding;

import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

/**
 * Kind 27: slides the theme panel's sheet up once the panel is laid out.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActionRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The sheet is the overlay frame's first child, and its height is only known after layout,
        // which is why this runs later.
        View sheet = ((FrameLayout) ((OverlayBinding) activity.binding.overlay).frame).getChildAt(0);
        sheet.setTranslationY(sheet.getHeight());
        sheet.animate().translationY(0f).start();
    }
}
