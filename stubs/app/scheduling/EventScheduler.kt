// Stand-in for the transport runtime's DefaultScheduler (backends by name, the event store as guard, upload requests).
package app.scheduling

import app.transport.EventContext
import app.uploader.UploadBackend
import java.util.logging.Logger

class EventScheduler(val guard: Any?) {
    val backendRegistry = HashMap<String, UploadBackend>()
    val uploads = ArrayList<EventContext>()

    companion object {
        val LOGGER: Logger = Logger.getLogger("DefaultScheduler")
    }
}
