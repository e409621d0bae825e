// Stand-in for the ads SDK's JavaScript ad session (started under its id; a() finishes it).
package com.google.android.gms.internal.ads

class kv(val id: String) {
    var finished = false

    fun a() {
        finished = true
    }
}
