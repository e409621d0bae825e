/*
 * Shows scan-history entries from a plain list that submitList replaces whole. getItemCount and
 * onBindViewHolder read that list, and each row's holder gets its entry along with the shared
 * actions object.
 */
package app.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.scan.ui.HistoryActions
import app.databinding.HistoryRowBinding
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory

class HistoryAdapter(@JvmField val actions: HistoryActions) : RecyclerView.Adapter<HistoryViewHolder>() {
    private var items: List<WiFiScanHistory> = emptyList()

    fun getCurrentList(): List<WiFiScanHistory> = items

    /**
     * The list becomes current before commitCallback runs.
     */
    fun submitList(list: List<WiFiScanHistory>?, commitCallback: Runnable?) {
        items = list ?: emptyList()
        // Nothing here compares the old and new lists, so every row is rebound on each submit,
        // whatever changed.
        notifyDataSetChanged()
        commitCallback?.run()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(HistoryRowBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position], actions)
    }
}
