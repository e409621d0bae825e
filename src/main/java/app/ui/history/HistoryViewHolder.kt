/*
 * Binds one scan-history entry to a list row that shows its SSID and its formatted time, and wires
 * row taps and a popup menu to HistoryActions. Tapping the row, or choosing the open item, calls
 * showHistoryInfo. Copy hands the password to the controller's clipboard helper. The remaining
 * item deletes the entry from the shared preferences history, saves that history, and submits a
 * fresh copy of it to the controller's adapter.
 */
package app.ui.history

import app.scan.ui.HistoryActions
import app.scan.ui.ScanTask

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.databinding.HistoryRowBinding

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import prefs.storage.AppPreferences

import ru.quavilio.wifiqrcodepasswordscanner.R

import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory

class HistoryViewHolder(
    @JvmField val binding: HistoryRowBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

    fun bind(history: WiFiScanHistory, callback: HistoryActions) {
        (binding.ssid as TextView).text = history.wifiInfo().ssid()
        // The pattern gives the full weekday name, day, short month name, four-digit year and
        // 24-hour time, in the device locale.
        val formatter: DateFormat =
            SimpleDateFormat("EEEE, d MMM, yyyy, HH:mm", Locale.getDefault())
        val formatted = formatter.format(Date(history.timestamp()))
        (binding.date as TextView).text = formatted
        (binding.menuButton as ImageView).setOnClickListener { showPopupMenu(history, callback) }
        (binding.root as LinearLayout).setOnClickListener { callback.showHistoryInfo(history) }
    }

    private fun showPopupMenu(history: WiFiScanHistory, actions: HistoryActions) {
        val controller = actions.controller
        val popup = PopupMenu(itemView.context, binding.menuButton as ImageView)
        popup.menu.add(0, R.id.menu_open, 0, R.string.menu_open)
        popup.menu.add(0, R.id.menu_copy, 1, R.string.menu_copy)
        popup.menu.add(0, R.id.menu_delete, 2, R.string.menu_delete)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_open -> actions.showHistoryInfo(history)
                // A null password is copied as an empty string.
                R.id.menu_copy -> controller.copyToClipboard(history.wifiInfo().password() ?: "")
                else -> {
                    val prefs = AppPreferences.getInstance()
                    prefs.scanHistory.remove(history)
                    prefs.saveScanHistory(prefs.scanHistory)
                    // The adapter gets a new ArrayList holding the saved entries rather than the
                    // preferences list object itself.
                    controller.historyAdapter.submitList(ArrayList(prefs.scanHistory), ScanTask(controller, 5))
                }
            }
            // Returning true marks the click as handled for every item.
            true
        }
        popup.show()
    }
}
