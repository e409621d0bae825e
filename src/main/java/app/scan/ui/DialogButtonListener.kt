package app.scan.ui

import android.app.Dialog

class DialogButtonListener(dialog: Dialog, kind: Int) : DialogClickListener(dialog, kind)
