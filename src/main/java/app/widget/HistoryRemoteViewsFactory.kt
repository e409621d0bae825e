/*
 * Supplies rows for an app widget's collection view from the scan history kept in shared
 * preferences. onCreate and onDataSetChanged copy the current history into items, which getCount
 * and getViewAt then read. Each row shows the SSID and the formatted time. Each row also carries a
 * fill-in intent with the entry as a serializable extra, for the widget host to merge into its
 * click template. Row ids are simply the positions.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import prefs.storage.AppPreferences

import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory

class HistoryRemoteViewsFactory(
    @JvmField val context: Context
) : RemoteViewsService.RemoteViewsFactory {

    @JvmField
    var items: ArrayList<WiFiScanHistory>? = null

    public override fun getCount(): Int {
        // Reports zero rows until onCreate has loaded items.
        return if (items != null) {
            items!!.size
        } else 0
    }

    public override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    public override fun getLoadingView(): RemoteViews? {
        return null
    }

    public override fun getViewAt(position: Int): RemoteViews {
        val views =
            RemoteViews(context.packageName, R.layout.list_view_row)
        // The position must fall within items as loaded by the last refresh.
        val history = items!![position]
        val ssid = history.wifiInfo().ssid()
        views.setTextViewText(R.id.textSsid, ssid)

        val formatter: DateFormat =
            SimpleDateFormat("EEEE, d MMM, yyyy, HH:mm", Locale.getDefault())
        val formatted = formatter.format(Date(history.timestamp()))
        views.setTextViewText(R.id.textDate, formatted)

        // This intent names no target; setOnClickFillInIntent only adds its action and extras to
        // the pending intent template set on the collection view.
        Intent().apply {
            action = "ru.quavilio.wifiqrcodepasswordscanner.ACTION_SHOW_QR_CODE"
            putExtras(Bundle().apply {
                this.putSerializable("ru.quavilio.wifiqrcodepasswordscanner.EXTRA_SHOW_QR_CODE", history)
            })
            views.setOnClickFillInIntent(R.id.rowLayout, this)
        }

        return views
    }

    public override fun getViewTypeCount(): Int {
        // Every row uses the single list_view_row layout.
        return 1
    }

    public override fun hasStableIds(): Boolean {
        return true
    }

    public override fun onCreate() {
        // Copying means the rows stay as loaded until the next onDataSetChanged, even if the
        // stored history changes.
        items = ArrayList(AppPreferences.getInstance().scanHistory)
    }

    public override fun onDataSetChanged() {
        items = ArrayList(AppPreferences.getInstance().scanHistory)
    }

    public override fun onDestroy() {
        items!!.clear()
    }
}
