package C0;

/**
 * Binding of the onboarding screen.
 */
public class a_2 {
    public Object c;
}
