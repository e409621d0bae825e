package tracer;

import com.sun.management.HotSpotDiagnosticMXBean;
import java.lang.management.ManagementFactory;

/** Run in a small forked JVM: writes a live heap dump (holding 1.6 MB of int data) to args[0]. */
public final class DumpHeap {
    static int[] data = new int[400_000];

    public static void main(String[] args) throws Exception {
        ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(args[0], true);
    }
}
