// Stand-in for Play services' remote service proxy (c: the service binder; d: its interface descriptor).
package V1

import android.os.IBinder

class a_2(val c: IBinder, val d: String)
