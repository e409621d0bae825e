package app.databinding;

/**
 * The scan result screen; inputField is the password field.
 */
public class ResultBinding extends bindings.InputBinding {
    public Object resultPanel;
    public Object inputField;
}
