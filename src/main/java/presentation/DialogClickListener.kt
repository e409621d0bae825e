package presentation

import android.app.Dialog

class DialogClickListener(dialog: Dialog, kind: Int) : app.scan.ui.DialogClickListener(dialog, kind)
