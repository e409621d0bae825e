// Stand-in for the ads SDK's string helper (text followed by a number).
package com.google.android.gms.internal.ads

object StringHelper {
    @JvmStatic
    fun appendNumber(number: Int, text: String): String = text + number
}
