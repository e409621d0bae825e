package errors;

/** A component could not be set up. */
public final class SetupException extends Exception {
    public SetupException(Throwable cause) {
        super(cause);
    }
}
