// Stand-in for Play services' PlatformVersion (e: API 26 or newer).
package Z1

import android.os.Build

object c_2 {
    @JvmStatic
    fun e(): Boolean = Build.VERSION.SDK_INT >= 26
}
