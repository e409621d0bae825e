// Stand-in for AppCompat's AlertController.AlertParams: the custom view of the dialog being built.
package g;

public class c_2 {
    public Object i;
}
