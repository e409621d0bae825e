// Stand-in for Play Billing's pending-purchases option passed to the client builder.
package config;

public final class ClientOption {
    public final int flags;

    public ClientOption(int flags) {
        this.flags = flags;
    }
}
