// Stand-in for Play services' InstantApps (whether this app runs as an instant app).
package a2

import android.content.Context
import android.os.Build

object a_2 {
    @JvmStatic
    fun a(context: Context): Boolean = Build.VERSION.SDK_INT >= 26 && context.packageManager.isInstantApp
}
