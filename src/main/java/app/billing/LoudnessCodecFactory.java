/*
 * Creates a LoudnessCodecController for an audio session id, with DirectExecutor.INSTANCE as the
 * executor for the listener's loudness update callbacks.
 */
package app.billing;

import android.media.LoudnessCodecController;

import com.google.android.gms.internal.ads.DirectExecutor;
import com.google.android.gms.internal.ads.LoudnessUpdateListener;

public abstract class LoudnessCodecFactory {
    public static LoudnessCodecController createLoudnessController(int sessionId, LoudnessUpdateListener listener) {
        return LoudnessCodecController.create(sessionId, DirectExecutor.INSTANCE, listener);
    }
}
