// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams.
package billingparams;

public final class SubscriptionUpdate {
    public final int mode;

    public SubscriptionUpdate(int mode) {
        this.mode = mode;
    }
}
