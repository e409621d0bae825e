// Stand-in for AppCompat's AlertDialog.Builder: builds a dialog around the view in its params.
package dialogs;

import android.content.Context;
import android.view.View;

public class AlertDialogBuilder {
    public final Context context;
    public final Object params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public PopupDialog create() {
        return new PopupDialog(context, (View) ((DialogParams) params).view);
    }
}
