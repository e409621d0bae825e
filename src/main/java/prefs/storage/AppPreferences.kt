/*
 * Loads app settings from a private SharedPreferences file once, at construction, into fields that
 * callers read and change directly. The bought product list is kept as one semicolon-joined
 * string, and the scan history as a Java-serialized list encoded in Base64. Both are decoded in
 * init blocks and written back by their save methods. Assigning a flag field does not store it;
 * saveBoolean with the matching key does. Callers reach the shared object through getInstance,
 * which creates it lazily.
 */
package prefs.storage

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import ru.quavilio.wifiqrcodepasswordscanner.App
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory

class AppPreferences {

    @JvmField
    val prefs: SharedPreferences = App.instance
        .applicationContext
        .getSharedPreferences("MainPrefs", Context.MODE_PRIVATE)

    @JvmField
    val boughtProducts: ArrayList<String> = ArrayList()

    @JvmField
    var debugPurchases: Boolean = false

    @JvmField
    var premiumActive: Boolean = false

    /**
     * Relies on prefs being set already, since initializers and init blocks run in declaration
     * order.
     */
    init {
        debugPurchases = prefs.getBoolean("PREF_DEBUG_PURCHASES", false)
        premiumActive = prefs.getBoolean("PREF_PREMIUM_ACTIVE", false)

        val bought = prefs.getString("PREF_BOUGHT_PRODUCTS", "") ?: ""
        // trailing empty entries are dropped, as String.split(String) does in Java
        val loaded = if (!TextUtils.isEmpty(bought)) bought.split(";").dropLastWhile { it.isEmpty() } else emptyList()
        boughtProducts.addAll(loaded)
    }

    var nightMode: Boolean = prefs.getBoolean("PREF_NIGHT_MODE", false)

    @JvmField
    var onboardingShown: Boolean = prefs.getBoolean("PREF_ONBOARDING_SHOWED", false)

    var loadYandexAds: Boolean = prefs.getBoolean("PREF_LOAD_YANDEX_ADS", false)

    var saveScannedWifi: Boolean = prefs.getBoolean("PREF_SAVE_SCANNED_WIFI", true)

    @JvmField
    var askUpdateApp: Boolean = prefs.getBoolean("PREF_ASK_UPDATE_APP", true)

    var appLaunchCount: Int = prefs.getInt("PREF_APP_LAUNCH", 0)

    @JvmField
    var lastUpdateVersion: Int = prefs.getInt("PREF_LAST_UPDATE_VERSION", 0)

    val scanHistory: ArrayList<WiFiScanHistory> = ArrayList()

    /**
     * Any decoding failure, or a stored object that is not a List, leaves the history empty
     * instead of failing construction; elements of other types are filtered out below.
     */
    init {
        val scan = prefs.getString("PREF_WIFI_SCAN_HISTORY", "") ?: ""
        val loaded: List<*> = if (TextUtils.isEmpty(scan)) {
            ArrayList<Any?>()
        } else {
            try {
                ObjectInputStream(
                    ByteArrayInputStream(Base64.decode(scan, Base64.DEFAULT))
                ).use { ois ->
                    (ois.readObject() as? List<*>) ?: ArrayList<Any?>()
                }
            } catch (e: Exception) {
                ArrayList<Any?>()
            }
        }
        scanHistory.addAll(loaded.filterIsInstance<WiFiScanHistory>())
    }

    fun saveBoolean(name: String, value: Boolean) {
        prefs.edit().putBoolean(name, value).apply()
    }

    fun saveBoughtProducts() {
        val builder = StringBuilder()
        // Joins with ';' and no trailing separator, the format init splits on, so product names
        // must not contain ';'.
        for (i in boughtProducts.indices) {
            builder.append(boughtProducts[i])
            if (i + 1 < boughtProducts.size) {
                builder.append(";")
            }
        }
        val str = builder.toString()
        prefs.edit().putString("PREF_BOUGHT_PRODUCTS", str).apply()
    }

    /**
     * Uses Java serialization, so elements must be Serializable; if writing fails, encoded stays
     * null and the stored history is left unchanged.
     */
    fun saveScanHistory(scan: List<*>) {
        var encoded: String? = null
        try {
            val baos = ByteArrayOutputStream()
            baos.use {
                ObjectOutputStream(baos).use { oos ->
                    oos.writeObject(scan)
                }
                encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: Exception) {
            // ignore
        }
        if (encoded == null) return
        prefs.edit().putString("PREF_WIFI_SCAN_HISTORY", encoded).apply()
    }

    companion object {

        @Volatile
        @JvmField
        var instance: AppPreferences? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppPreferences {
            // Synchronized, so concurrent first calls still create only one instance.
            if (instance == null) {
                instance = AppPreferences()
            }
            return instance as AppPreferences
        }
    }
}
