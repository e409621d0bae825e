package errors;

/** A device or service that a component needs cannot be reached. */
public final class UnavailableException extends Exception {
    public UnavailableException(Throwable cause) {
        super(cause);
    }
}
