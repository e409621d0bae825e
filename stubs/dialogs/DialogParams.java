// Stand-in for AppCompat's AlertController.AlertParams: the custom view of the dialog being built.
package dialogs;

public class DialogParams {
    public Object view;
}
