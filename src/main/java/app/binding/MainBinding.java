package app.binding;

/**
 * The scanner page's camera binding of the main screen; subclasses add the rest of the screen.
 */
public class MainBinding {
    public Object layout;
}
