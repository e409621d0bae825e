/*
 * Routes lifecycle events from one LifecycleOwner to a target chosen by type, so the target's
 * runtime class must match the type or the cast throws ClassCastException on the first event.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.yandex.div.core.view2.ReleaseManager

// Shared observer: type 0 tracks start/stop on a ResumeTracker, any other type delegates to ReleaseManager.
class LifecycleEventHandler(val type: Int, val target: Any) :
  LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (type) {
      0 -> {
        val tracker = target as ResumeTracker
        if (event == Lifecycle.Event.ON_START) {
          // Only ON_START and ON_STOP change resumed; ON_RESUME, ON_PAUSE and other events leave
          // it as it was.
          tracker.resumed = true
        } else if (event == Lifecycle.Event.ON_STOP) {
          tracker.resumed = false
        }
      }

      else -> ReleaseManager.releaseOnDestroy(target as ReleaseManager, source, event)
    }
  }
}
