// Stand-in for androidx's CoordinatorLayout (o: the last window insets; p: whether it draws behind the status bar).
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import r0.x0_2

class CoordinatorLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var o: x0_2? = null
    var p = false
}
