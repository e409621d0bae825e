package app.delegate

import android.graphics.Rect
import app.camera.Listener
import app.concurrent.Animator

/** What a DelegatingOperation built on a Delegate forwards every call to. */
interface Delegate {
    fun getState(): State?
    fun setCallback(callback: Callback?)
    fun setOrientation(i: Int)
    fun setListener(listener: Listener?)
    fun setState(state: State?)
    fun reset()
    fun createAnimator(f: Float): Animator?
    fun createFadeAnimator(z: Boolean): Animator?
    fun getBounds(): Rect?
}

/** A state that a Delegate holds. */
interface State

/** Told by a Delegate of its changes. */
interface Callback
