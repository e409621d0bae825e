package app.databinding;

/**
 * The scan result screen.
 */
public class ResultBinding {
    public Object passwordField;
    public Object securityField;
    public Object ssidField;
    public Object resultPanel;
}
