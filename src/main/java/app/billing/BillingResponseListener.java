/*
 * Receives billing query results for BillingManager. Product-details results are merged into the
 * manager's productDetails, its prices are refreshed and sent to the UI thread. Purchase-query
 * results set the matching "queried" flag on the manager and pass the list to handlePurchases,
 * which acts on them once both flags are set.
 */
package app.billing;

import app.scan.ui.HistoryActions;
import app.scan.ui.ScanController;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import relay.PricesRunnable;

import v1.BillingResult;
import v1.ProductDetails;
import v1.ProductDetailsResponseListener;
import v1.PurchasesResponseListener;

public final class BillingResponseListener implements ProductDetailsResponseListener,
    PurchasesResponseListener {
    /**
     * 0 marks the in-app purchase query; any other value in onQueryPurchasesResponse counts as the
     * subscription query. BillingManager uses 2 for product details, which
     * onProductDetailsResponse handles without checking this field.
     */
    public final int queryType;

    public final BillingManager manager;

    public BillingResponseListener(BillingManager manager, int queryType) {
        this.queryType = queryType;
        this.manager = manager;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult,
                                         List list) {
        ArrayList tmp = manager.productDetails;
        // A failed response or an empty list changes nothing and pushes no prices to the UI.
        if (billingResult.a == 0) {
            List<ProductDetails> productDetails = list;
            if (!productDetails.isEmpty()) {
                for (ProductDetails p : productDetails) {
                    if (!tmp.contains(p)) {
                        tmp.add(p);
                    }
                }
                manager.updatePrices();
                HistoryActions callback = manager.billingCallback;
                if (callback != null) {
                    HashMap prices = manager.prices;
                    ScanController controller = callback.controller;
                    if (!controller.isActivityGone()) {
                        Activity activity = controller.activity;
                        // Prices go to the UI thread only while the controller's activity is still
                        // present.
                        activity.runOnUiThread(new PricesRunnable(16, callback, prices));
                    }
                }
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult,
                                         List list) {
        BillingManager manager = this.manager;
        switch (queryType) {
            case 0:
                // The flag is set even when the query fails, so a failed in-app query still lets
                // the subscription answer pass the gate in handlePurchases.
                manager.purchasesQueried = true;
                if (billingResult.a != 0) {
                    Log.e("BillingManager",
                        "Problem getting purchases: " + billingResult.b);
                } else {
                    manager.handlePurchases(list);
                }
                break;
            default:
                manager.subscriptionsQueried = true;
                if (billingResult.a != 0) {
                    Log.e("BillingManager",
                        "Problem getting subscriptions: " + billingResult.b);
                } else {
                    manager.handlePurchases(list);
                }
                break;
        }
    }
}
