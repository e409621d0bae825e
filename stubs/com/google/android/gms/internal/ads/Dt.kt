// Stand-in for the ads SDK's JS message channel owner (c: its JavaScript session service).
package com.google.android.gms.internal.ads

class Dt(val c: Any?)
