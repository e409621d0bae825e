package app.databinding;

/**
 * Binding of the theme panel that slides over the main screen.
 */
public class OverlayBinding {
    public Object frame;
}
