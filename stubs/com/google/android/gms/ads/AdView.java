// Stand-in for the AdMob banner view (a plain view; loads report back on the main looper).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    /** Error code for the next load, set by a test; 0 means the load succeeds. */
    public static int nextError;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFE082);
        setPadding(0, 24, 0, 24);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        int code = nextError;
        nextError = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(code);
            }
        });
    }
}
