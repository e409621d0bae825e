package N2;

/**
 * Binding of the premium screen.
 */
public class j_2 {
    public Object a;
}
