// Stand-in for the fragment library's SpecialEffectsController.Operation (finalState; fragment; ends with its last effect) and its Effect (info: the info that wraps its Operation).
package androidx.fragment.app

import app.delegate.DelegatingOperation

abstract class SpecialEffectsController {
    class Operation(val finalState: Int, val fragment: Fragment) {
        val effects = HashSet<Effect>()
        var completed = false

        fun completeEffect(effect: Effect) {
            if (effects.remove(effect) && effects.isEmpty()) completed = true
        }
    }

    class Effect(val info: DelegatingOperation)
}
