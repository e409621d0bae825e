// Stand-in for the transport runtime's TransportContext, EventInternal and schedule callback.
package app.transport

data class EventContext(val backendName: String)

data class TransportEvent(val payload: String, val metadata: Map<String, String> = emptyMap())

fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
