// Stand-in for AppMetrica's library adapter (records each event reported through it).
package io.appmetrica.analytics.impl

class A0_2 {
    val events = ArrayList<List<String?>>()

    companion object {
        /** reportEvent(sender, event, payload) */
        fun a(adapter: A0_2, sender: String?, event: String?, payload: String?) {
            adapter.events.add(listOf(sender, event, payload))
        }
    }
}
