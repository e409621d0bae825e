package callbacks;

/** A function of one argument. */
public interface UnaryCallback {
    Object invoke(Object value);
}
