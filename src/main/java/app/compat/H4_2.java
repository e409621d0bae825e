package app.compat;

import java.util.Locale;

public final class H4_2 {
    /**
     * The device's current locale.
     */
    public static Locale d() {
        return Locale.getDefault();
    }
}
