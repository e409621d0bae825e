// Stand-in for AppCompat's AlertDialog: a dialog showing one custom view.
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context, View view) {
        super(context);
        if (view != null) {
            setContentView(view);
        }
    }
}
