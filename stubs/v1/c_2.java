// Stand-in for Play Billing's BillingClientStateListener.
package v1;

public interface c_2 {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
