package app.ui.history

import android.view.View
import app.scan.ui.ScanController
import app.scan.ui.ScanTask
import dialogs.PopupDialog
import prefs.storage.AppPreferences

/**
 * Kind 2 is the OK button of dialog_save_scanned: the saved history is cleared and the dialog
 * closed.
 */
class RowClickListener(
    @JvmField val kind: Int,
    @JvmField val controller: ScanController,
    @JvmField val dialog: PopupDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val prefs = AppPreferences.getInstance()
        prefs.scanHistory.clear()
        prefs.saveScanHistory(prefs.scanHistory)
        controller.historyAdapter.submitList(ArrayList(prefs.scanHistory), ScanTask(controller, 5))
        dialog.dismiss()
    }
}
