// Stand-in for Play services' InstantApps (whether this app runs as an instant app).
package com.google.android.gms.common.wrappers

import android.content.Context
import android.os.Build

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager.isInstantApp
}
