// Stand-in for the ads SDK's logger.
package com.google.android.gms.internal.ads

import android.util.Log

object AdsLogger {
    @JvmStatic
    fun error(t: Throwable, message: String) {
        Log.e("Ads", message, t)
    }
}
