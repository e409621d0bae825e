package app.billing;

import android.media.LoudnessCodecController;

import com.google.android.gms.internal.ads.Bz;
import com.google.android.gms.internal.ads.RI;

public abstract class LoudnessCodecFactory {
    /**
     * LoudnessCodecController exists only from API 35, so callers must check the SDK level first.
     */
    public static LoudnessCodecController createLoudnessController(int i, RI ri) {
        return LoudnessCodecController.create(i, Bz.INSTANCE, ri);
    }
}
