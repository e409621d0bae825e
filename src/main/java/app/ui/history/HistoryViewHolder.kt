package app.ui.history

import app.scan.ui.HistoryActions

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.Md

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory

class HistoryViewHolder(
    @JvmField val binding: Md
) : RecyclerView.ViewHolder(binding.c as LinearLayout) {

    /**
     * Both listeners are set again on every bind, so a recycled holder never acts on the previous
     * row's history.
     */
    fun bind(history: WiFiScanHistory, callback: HistoryActions) {
        (binding.f as TextView).text = history.wifiInfo().ssid()
        // The pattern takes day and month names from the device's default locale; the timestamp is
        // read as epoch milliseconds.
        val formatter: DateFormat =
            SimpleDateFormat("EEEE, d MMM, yyyy, HH:mm", Locale.getDefault())
        val formatted = formatter.format(Date(history.timestamp()))
        (binding.e as TextView).text = formatted
        (binding.d as ImageView).setOnClickListener { showPopupMenu(history, callback) }
        (binding.c as LinearLayout).setOnClickListener { callback.showHistoryInfo(history) }
    }

    private fun showPopupMenu(history: WiFiScanHistory, actions: HistoryActions) {
    }
}
