// Stand-in for the fragment library's SpecialEffectsController.Operation (a: final state; c: the fragment; ends with its last effect).
package androidx.fragment.app

import android.view.View

class W_2(val a: Int, val c: Fragment) {
    /** The fragment; H is its view. */
    class Fragment(var H: View?)

    val effects = HashSet<e_2>()
    var completed = false

    /** completeEffect */
    fun c(effect: e_2) {
        if (effects.remove(effect) && effects.isEmpty()) completed = true
    }
}
