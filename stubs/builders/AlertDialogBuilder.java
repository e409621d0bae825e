// Stand-in for AppCompat's AlertDialog.Builder: builds a dialog around the view in its params.
package builders;

import android.content.Context;
import android.view.View;

import dialogs.PopupDialog;

public class AlertDialogBuilder {
    public final Context context;
    public final Object params = new alerts.DialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public PopupDialog create() {
        return new PopupDialog(context, (View) ((dialogs.DialogParams) params).view);
    }
}
