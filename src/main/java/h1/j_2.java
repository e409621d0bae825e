package h1;

/**
 * Binding of the progress view.
 */
public class j_2 {
    public Object c;
}
