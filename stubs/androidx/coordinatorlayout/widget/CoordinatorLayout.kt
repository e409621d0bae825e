// Stand-in for androidx's CoordinatorLayout (lastInsets: the last window insets; drawStatusBarBackground: whether it draws behind the status bar; children get its LayoutParams).
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat

class CoordinatorLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var lastInsets: WindowInsetsCompat? = null
    var drawStatusBarBackground = false

    override fun generateDefaultLayoutParams() = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) = if (lp is MarginLayoutParams) LayoutParams(lp) else LayoutParams(lp)

    override fun checkLayoutParams(lp: ViewGroup.LayoutParams?) = lp is LayoutParams

    // Stand-in for CoordinatorLayout.LayoutParams (behavior: the child's Behavior).
    class LayoutParams : FrameLayout.LayoutParams {
        var behavior: Any? = null

        constructor(width: Int, height: Int) : super(width, height)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(source: ViewGroup.MarginLayoutParams) : super(source)

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}
