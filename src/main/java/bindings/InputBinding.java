package bindings;

public class InputBinding {
    public Object passwordField;
    public Object securityField;
    public Object ssidField;
}
