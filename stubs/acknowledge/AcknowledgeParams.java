// Stand-in for Play Billing's AcknowledgePurchaseParams.
package acknowledge;

public final class AcknowledgeParams {
    public String purchaseToken;
}
