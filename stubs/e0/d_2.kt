// Stand-in for CoordinatorLayout.LayoutParams (a: the child's Behavior).
package e0

import android.view.ViewGroup

class d_2(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    var a: Any? = null
}
