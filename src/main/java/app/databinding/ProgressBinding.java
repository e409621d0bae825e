package app.databinding;

/**
 * Binding of the progress view.
 */
public class ProgressBinding {
    public Object root;
}
