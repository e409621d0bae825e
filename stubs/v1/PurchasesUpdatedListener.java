// Stand-in for Play Billing's PurchasesUpdatedListener.
package v1;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List list);
}
