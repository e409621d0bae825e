// Stand-in for the transport runtime's event store (persisted events; a critical section runs under its lock).
package app.persistence

import app.transport.EventContext
import app.work.PendingTask

class EventStore {
    val persisted = ArrayList<Pair<EventContext, Any?>>()

    fun runCriticalSection(task: PendingTask) = synchronized(this) { task.run() }
}
