// Stand-in for Play Billing's ConsumeResponseListener.
package v1;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
