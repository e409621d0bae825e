// Stand-in for the Tracer SDK's NativeBridge (the Java object that native crash capture calls back into).
package ru.ok.tracer.nativebridge;

public interface NativeBridge {
}
