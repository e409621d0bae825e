// Stand-in for AppMetrica's library adapter (records each event reported through it).
package io.appmetrica.analytics.impl

class LibraryAdapter {
    val events = ArrayList<List<String?>>()

    companion object {
        fun reportEvent(adapter: LibraryAdapter, sender: String?, event: String?, payload: String?) {
            adapter.events.add(listOf(sender, event, payload))
        }
    }
}
