// Stand-in for the Yandex Mobile Ads banner view (a plain view; loads report back on the main looper).
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequestError;

public final class BannerAdView extends TextView {
    /** Error code for the next load, set by a test; 0 means the load succeeds. */
    public static int nextError;
    public static int loads;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFE082);
        setPadding(0, 24, 0, 24);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loads++;
        int code = nextError;
        nextError = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new AdRequestError(code, "Ad request failed, code " + code));
            }
        });
    }
}
