// Stand-in for the transport runtime's scheduling work (kind 2: persist the event, then ask for its upload).
package app.work

import app.persistence.EventStore
import app.scheduling.EventScheduler
import app.transport.EventContext

class PendingTask(val scheduler: EventScheduler, val context: EventContext, val event: Any?, val kind: Int) : Runnable {
    override fun run() {
        (scheduler.guard as EventStore).persisted.add(context to event)
        scheduler.uploads.add(context)
    }
}
