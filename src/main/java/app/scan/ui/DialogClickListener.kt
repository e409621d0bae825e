package app.scan.ui

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog it was given.
 */
open class DialogClickListener(@JvmField val dialog: Dialog, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
