// Stand-in for the ads SDK's JS message channel owner (sessionService: its JavaScript session service).
package com.google.android.gms.internal.ads

class JsMessageChannel(val sessionService: Any?)
