package app.databinding;

/**
 * Binding of the history page's empty placeholder.
 */
public class PlaceholderBinding {
    public Object root;
}
