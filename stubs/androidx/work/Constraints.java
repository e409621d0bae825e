// Stand-in for androidx.work.Constraints (device conditions a work request waits for).
package androidx.work;

/**
 * Equality is by identity here, but WorkManager's Constraints are equal when all their
 * requirements match.
 */
public final class Constraints {
    private final boolean deviceIdle, batteryNotLow;
    private final NetworkType networkType;

    private Constraints(Builder b) {
        deviceIdle = b.deviceIdle;
        batteryNotLow = b.batteryNotLow;
        networkType = b.networkType;
    }

    public boolean requiresDeviceIdle() { return deviceIdle; }

    public boolean requiresBatteryNotLow() { return batteryNotLow; }

    public NetworkType getRequiredNetworkType() { return networkType; }

    public static final class Builder {
        private boolean deviceIdle, batteryNotLow;
        private NetworkType networkType = NetworkType.NOT_REQUIRED;

        public Builder setRequiresDeviceIdle(boolean value) { deviceIdle = value; return this; }

        public Builder setRequiredNetworkType(NetworkType value) { networkType = value; return this; }

        public Builder setRequiresBatteryNotLow(boolean value) { batteryNotLow = value; return this; }

        public Constraints build() { return new Constraints(this); }
    }
}
