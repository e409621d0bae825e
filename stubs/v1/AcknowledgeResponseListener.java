// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package v1;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
