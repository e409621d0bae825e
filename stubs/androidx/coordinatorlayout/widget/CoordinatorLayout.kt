// Stand-in for androidx's CoordinatorLayout (o: the last window insets; p: whether it draws behind the status bar; children get its LayoutParams, e0.d_2).
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import e0.d_2
import r0.x0_2

class CoordinatorLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var o: x0_2? = null
    var p = false

    override fun generateDefaultLayoutParams() = d_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?) = d_2(context, attrs)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) = if (lp is MarginLayoutParams) d_2(lp) else d_2(lp)

    override fun checkLayoutParams(lp: ViewGroup.LayoutParams?) = lp is d_2
}
