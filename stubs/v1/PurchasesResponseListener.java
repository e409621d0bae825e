// Stand-in for Play Billing's PurchasesResponseListener.
package v1;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List list);
}
