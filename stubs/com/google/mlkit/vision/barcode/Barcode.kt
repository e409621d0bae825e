// Stand-in for ML Kit's Barcode with its Wi-Fi part, filled from a ZXing result.
package com.google.mlkit.vision.barcode

import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.WifiParsedResult

class Barcode(@JvmField val rawValue: String?, @JvmField val format: Int, @JvmField val valueType: Int, @JvmField val wifi: WiFi?) {
    /** encryptionType: 1 open, 2 WPA, 3 WEP. */
    class WiFi(@JvmField val ssid: String?, @JvmField val password: String?, @JvmField val encryptionType: Int)

    companion object {
        const val FORMAT_QR_CODE = 256
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
        const val TYPE_WIFI = 9

        @JvmStatic
        fun of(result: Result): Barcode {
            val parsed = ResultParser.parseResult(result)
            val wifi = (parsed as? WifiParsedResult)?.let {
                val type = when (it.networkEncryption?.uppercase()) {
                    "WEP" -> 3
                    null, "", "NOPASS" -> 1
                    else -> 2
                }
                WiFi(it.ssid, it.password, type)
            }
            // Only Wi-Fi and URI results get their own type; ML Kit also tells email, phone, SMS
            // and others apart, and here those become text.
            val valueType = when (parsed.type) {
                ParsedResultType.WIFI -> TYPE_WIFI
                ParsedResultType.URI -> TYPE_URL
                else -> TYPE_TEXT
            }
            return Barcode(result.text, FORMAT_QR_CODE, valueType, wifi)
        }
    }
}
