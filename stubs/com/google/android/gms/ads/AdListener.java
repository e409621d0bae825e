// Stand-in for the AdMob ad listener (failures carry the error code).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int code) {
    }
}
