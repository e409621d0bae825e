// Stand-in for the ads SDK's string helper (text followed by a number).
package com.google.android.gms.internal.ads

object hF {
    @JvmStatic
    fun k(i: Int, text: String): String = text + i
}
