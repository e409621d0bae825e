// Stand-in for Play services' RemoteCall (run with the client and the task source to complete).
package com.google.android.gms.common.api.internal

interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}
