// Stand-in for the Tracer SDK's native Minidump writer (device: no native crash capture; it keeps the folder it was started on).
package ru.ok.tracer.minidump;

public final class Minidump {
    public static volatile String path;

    public static void start(String dumpsPath) { path = dumpsPath; }
}
