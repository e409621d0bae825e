// Stand-in for the ads SDK's JavaScript ad session (started under its id; finish() ends it).
package com.google.android.gms.internal.ads

class JsAdSession(val id: String) {
    var finished = false

    fun finish() {
        finished = true
    }
}
