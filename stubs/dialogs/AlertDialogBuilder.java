// Stand-in for AppCompat's AlertDialog.Builder, as the second caller names it.
package dialogs;

import android.content.Context;

public class AlertDialogBuilder extends builders.AlertDialogBuilder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
