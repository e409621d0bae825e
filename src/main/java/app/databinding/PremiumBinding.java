package app.databinding;

/**
 * Binding of the premium screen.
 */
public class PremiumBinding {
    public Object root;
}
