/*
 * Base for operations that forward Delegate calls to a single stored delegate. Depending on the
 * constructor, that delegate is a Delegate, a HashMap cache or a fragment Operation. The
 * forwarding methods cast it to Delegate, getOrCreate treats it as a map, and isSameState treats
 * it as an Operation. Each method therefore works only with the constructor that stored the
 * matching type.
 */
package app.delegate

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.SpecialEffectsController.Operation
import app.camera.Listener
import app.concurrent.Animator
import app.events.BackEvent
import com.google.android.gms.internal.ads.StringHelper
import java.util.HashMap

abstract class DelegatingOperation : Delegate {
    /**
     * Left untyped so one field can hold any of the three delegate shapes.
     */
    var delegate: Any? = null

    /**
     * Stores the empty map form that getOrCreate relies on.
     */
    constructor() {
        this.delegate = HashMap<Any?, Any?>()
    }

    open override fun getState(): State? {
        return (delegate as Delegate).getState()
    }

    constructor(delegate: Delegate?) {
        this.delegate = delegate
    }

    constructor(operation: Operation) {
        this.delegate = operation
    }

    abstract fun create(o: Any?): Any?

    fun getOrCreate(o: Any?): Any? {
        val map = delegate as HashMap<Any?, Any?>?
        synchronized(map!!) {
            if (!map.containsKey(o)) {
                val create = create(o)
                map.put(o, create)
                return create
            }
            return map.get(o)
        }
    }

    abstract fun handleBackEvent(backEvent: BackEvent?)

    open override fun setCallback(callback: Callback?) {
        (delegate as Delegate).setCallback(callback)
    }

    open override fun setOrientation(i: Int) {
        (delegate as Delegate).setOrientation(i)
    }

    open override fun setListener(listener: Listener?) {
        (delegate as Delegate).setListener(listener)
    }

    open override fun setState(state: State?) {
        (delegate as Delegate).setState(state)
    }

    open override fun reset() {
        (delegate as Delegate).reset()
    }

    open override fun createAnimator(f: Float): Animator? {
        return (delegate as Delegate).createAnimator(f)
    }

    open override fun createFadeAnimator(z: Boolean): Animator? {
        return (delegate as Delegate).createFadeAnimator(z)
    }

    open override fun getBounds(): Rect? {
        return (delegate as Delegate).getBounds()
    }

    /**
     * Maps the fragment view to a state code: 0 with no view, 2 when visible, 3 when gone, and 4
     * when invisible or visible but fully transparent. Returns true when the code equals the
     * operation's finalState, or when neither side is 2, so only a change into or out of the
     * visible state counts as different. For example, gone (3) against final 4 gives true, while
     * visible (2) against final 3 gives false.
     */
    fun isSameState(): Boolean {
        val viewState: Int
        val operation = delegate as Operation?
        val view: View? = operation!!.fragment.view
        if(view != null){
            if (view.getAlpha() != 0.0f || view.getVisibility() != View.VISIBLE) {
                val visibility = view.getVisibility()
                viewState = if (visibility == View.VISIBLE) 2 else if (visibility == View.INVISIBLE) 4 else if (visibility == View.GONE) 3 else throw IllegalArgumentException(
                    StringHelper.appendNumber(
                        visibility,
                        "Unknown visibility "
                    )
                )
            } else {
                // A visible view that is fully transparent counts as state 4
                viewState = 4
            }
        }
        else viewState = 0
        val finalState = operation.finalState
        return viewState == finalState || !(viewState == 2 || finalState == 2)
    }

    abstract fun describe(): String

    /**
     * Leaves delegate null.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(i: Int)
}
