/*
 * Unwraps an Optional, giving null when it is empty.
 */
package functional;

import java.util.Optional;

public final class OptionalUtils {
    public static Object orNull(Optional optional) {
        return optional.orElse(null);
    }
}
