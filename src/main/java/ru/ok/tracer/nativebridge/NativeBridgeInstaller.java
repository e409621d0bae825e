/*
 * Loads the native library and passes DefaultNativeBridge.INSTANCE to native code.
 */
package ru.ok.tracer.nativebridge;

import bridge.DefaultNativeBridge;

public abstract class NativeBridgeInstaller {

    public static void installBridge() {
        nativeInstallBridge(DefaultNativeBridge.INSTANCE);
    }

    private static final native void nativeInstallBridge(NativeBridge nativeBridge);

    static {
        // This runs when the class is initialized, so the library is loaded before installBridge
        // reaches the native method.
        System.loadLibrary("tracernative");
    }
}
