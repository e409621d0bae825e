// Stand-in for CoordinatorLayout.LayoutParams (a: the child's Behavior).
package e0

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class d_2 : FrameLayout.LayoutParams {
    var a: Any? = null

    constructor(width: Int, height: Int) : super(width, height)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(source: ViewGroup.MarginLayoutParams) : super(source)

    constructor(source: ViewGroup.LayoutParams) : super(source)
}
