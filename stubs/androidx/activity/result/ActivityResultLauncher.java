// Stand-in for AndroidX's ActivityResultLauncher: starts an intent sender for a result under its request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.IntentSender;

public class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;

    public ActivityResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Object input) {
        IntentSenderRequest request = (IntentSenderRequest) input;
        try {
            activity.startIntentSenderForResult(request.intentSender, requestCode, request.fillInIntent,
                request.flagsMask, request.flagsValues, 0);
        } catch (IntentSender.SendIntentException e) {
            // A failed send throws here, but AndroidX delivers a canceled result with the
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
