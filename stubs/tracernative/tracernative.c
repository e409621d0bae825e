// Stand-in for the Tracer SDK's tracernative library (no native crash capture: it keeps the Java bridge it is handed).
#include <jni.h>

static jobject bridge;

JNIEXPORT void JNICALL Java_ru_ok_tracer_nativebridge_NativeBridgeInstaller_nativeInstallBridge(JNIEnv *env, jclass type, jobject nativeBridge) {
    if (bridge != NULL) (*env)->DeleteGlobalRef(env, bridge);
    bridge = (*env)->NewGlobalRef(env, nativeBridge);
}
