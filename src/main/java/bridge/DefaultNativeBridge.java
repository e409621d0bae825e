/*
 * One shared NativeBridge with no overrides; the private constructor leaves INSTANCE as the only
 * instance.
 */
package bridge;

import ru.ok.tracer.nativebridge.NativeBridge;

public final class DefaultNativeBridge implements NativeBridge {
    public static final DefaultNativeBridge INSTANCE = new DefaultNativeBridge();

    private DefaultNativeBridge() {
    }
}
