// Stand-in for a transport backend (decorate adds the metadata it sends with each event).
package app.uploader

import app.transport.TransportEvent

class UploadBackend(val name: String) {
    fun decorate(event: TransportEvent?): TransportEvent? = event?.copy(metadata = event.metadata + ("backend" to name))
}
