/*
 * Listener for the consume request on one purchase held by a BillingManager. When the result's a
 * field is 0, the purchase is removed from manager.purchases. Any other value removes it from
 * manager.pendingPurchases instead.
 */
package tasks;

import app.billing.BillingManager;

import com.android.billingclient.api.Purchase;

import v1.BillingResult;
import v1.ConsumeResponseListener;

/** A consumed purchase leaves the owned list; a failed consume may be tried again later. */
public final class ConsumeCallback implements ConsumeResponseListener {
    public final int kind;
    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumeCallback(int kind, BillingManager manager, Purchase purchase) {
        this.kind = kind;
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.a == 0) {
            manager.purchases.remove(purchase);
        } else {
            manager.pendingPurchases.remove(purchase);
        }
    }
}
