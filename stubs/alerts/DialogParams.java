// Stand-in for AppCompat's AlertController.AlertParams, as the second builder names it.
package alerts;

public class DialogParams extends dialogs.DialogParams {
}
