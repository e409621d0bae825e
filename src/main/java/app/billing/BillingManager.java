/*
 * Keeps the app's billing state. It builds the billing client, queries in-app and subscription
 * purchases and product details, verifies and acknowledges purchases, and tells the UI whether
 * premium is owned and what the plans cost. queryPurchases sends two queries whose
 * BillingResponseListener callbacks feed handlePurchases, and so does onPurchasesUpdated.
 * handlePurchases pushes premium state and rewrites the stored product list only after both
 * queries have answered. Product details arrive through productDetailsListener, which merges them
 * into productDetails and calls updatePrices to overwrite the default prices. Connection failures
 * retry through scheduleReconnect with a growing delay.
 */
package app.billing;

import acknowledge.AcknowledgeParams;

import app.scan.ui.HistoryActions;
import app.scan.ui.PremiumStateRunnable;
import app.scan.ui.ScanController;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.f_2;

import callbacks.AcknowledgeCallback;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.internal.i_2;
import com.google.android.gms.internal.play_billing.C_2;

import config.ClientOption;

import consume.ConsumeParams;

import query.ProductDetailsQuery;
import query.PurchasesQueryBuilder;

import tasks.ConsumeCallback;
import tasks.ReconnectTask;

import ui.bridge.CallbackAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import prefs.storage.AppPreferences;

import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

import v1.BillingClient;
import v1.PricingPhase;
import v1.ProductListBuilder;
import v1.PurchasesUpdatedListener;
import v1.OneTimePurchaseOfferDetails;
import v1.ProductDetails;
import v1.SubscriptionOfferDetails;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Static, so every instance shares it; tasks posted here run on the main looper, including the
     * reconnect tasks from scheduleReconnect.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * handlePurchases checks that this is non-empty before it attempts signature verification.
     */
    static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm/qfQTNbhs++r8jLpRlXCjAOUFfdRQLeFBslPaXrDAq9AOS4kf/5cWZHuq8vROHVfEgA/4O80pGNH+PsiN+uez0Qe1chscHORVfbBvBziWJdvXfqTAANEL0la+nNR1rsbrEnaTLLB+fG+ks3/nwulgjC09UA1Dw7bqRe/E5LhiiYD/4sy+zF53JMS/12autI5qzv41TJM8o0I+Gz+R/rrpJo6hL1OdkvooVs81jMfnGOCJC3G2zS/s3rD+2nSxgRU9y/QULbISGiFObIMunmQCWKF15JnIihtM61F2MUlBHxlqjvMriH1gYmOqhoT/tTyH8qZsDTNXeQnnD1jWyGKwIDAQAB";

    /**
     * Verified purchases gathered across every handlePurchases call, kept free of duplicates by a
     * contains check; the premium decision and the stored product list are both computed from this
     * whole list.
     */
    public final ArrayList purchases = new ArrayList();

    /**
     * Filled by BillingResponseListener.onProductDetailsResponse and read by updatePrices.
     */
    public final ArrayList productDetails = new ArrayList();

    public final HashSet pendingPurchases = new HashSet();

    /**
     * Maps product id to display price; it holds the constructor's default strings until
     * updatePrices finds a real price for that id.
     */
    public final HashMap prices = new HashMap();

    public HistoryActions billingCallback;

    public BillingClient billingClient;

    public boolean ready = false;

    /**
     * Set by the listener for the in-app query (queryType 0) and cleared by queryPurchases;
     * handlePurchases publishes results only when both flags are true.
     */
    public boolean purchasesQueried = false;

    public boolean subscriptionsQueried = false;

    /**
     * Milliseconds to wait before the next reconnect attempt; scheduleReconnect doubles it after
     * each post, up to 900000.
     */
    public long retryDelay = 1000L;

    /**
     * One listener with queryType 2 is shared by every queryProductDetails call, so all detail
     * results merge into the same productDetails list.
     */
    public final BillingResponseListener productDetailsListener =
        new BillingResponseListener(this, 2);

    public BillingManager(MainActivity activity,
                          HistoryActions billingCallback) {
        this.billingCallback = billingCallback;
        prices.put("premium_unlimited_weekly", "1.99$");
        prices.put("premium_unlimited_yearly", "19.99$");
        prices.put("premium_unlimited_one_time", "29.99$");
        // The builder gets a ClientOption and this manager before billingClient is built from it;
        // if the h call throws SecurityException, a delayed retry is scheduled instead.
        f_2 builder = new f_2(activity);
        ClientOption option = new ClientOption(12);
        builder.a = option;
        builder.c = this;
        billingClient = builder.a();
        try {
            CallbackAdapter callbackAdapter = new CallbackAdapter(11, this);
            billingClient.h(callbackAdapter);
        } catch (SecurityException e) {
            scheduleReconnect();
        }
    }

    /**
     * Filters the incoming purchases and records the verified ones. Once both purchase queries
     * have reported, it also pushes premium state to the UI and rebuilds the stored product list.
     */
    public final void handlePurchases(List list) {
        ArrayList tmp = purchases;
        if (list != null && !list.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) list) {
                JSONObject json = purchase.c;
                // A missing purchaseState reads as 1. State 4 (pending) is skipped before
                // verification, so pending purchases are never stored or acknowledged.
                int purchaseState = json.optInt("purchaseState", 1);
                if (purchaseState == 4) {// pending
                    continue;
                }
                String originalJson = purchase.a;
                String signature = purchase.b;
                boolean verified;
                // Verification needs the original JSON, the key and the signature all non-empty.
                // If any is missing, or building the key throws IOException, verified stays false
                // and the purchase is skipped.
                if (!TextUtils.isEmpty(originalJson)
                    && !TextUtils.isEmpty(BASE64_PUBLIC_KEY)
                    && !TextUtils.isEmpty(signature)) {
                    try {
                        verified = Security.verifyPurchase(Security.generatePublicKey(),
                            originalJson, signature);
                    } catch (IOException e) {
                        Log.e("IABUtil/Security",
                            "Error generating PublicKey from encoded key: " + e.getMessage());
                        verified = false;
                    }
                } else {
                    Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                    verified = false;
                }
                if (!verified) {
                    continue;
                }
                // Repeated updates for the same purchase do not add a second entry to purchases.
                if (!tmp.contains(purchase)) {
                    tmp.add(purchase);
                }
                boolean isConsumable = false;
                for (Object skuObject : purchase.a()) {
                    String sku = (String) skuObject;
                    if (Collections.EMPTY_LIST.contains(sku)) {// list of consumable products
                        isConsumable = true;
                        continue;
                    }
                    if (isConsumable) {
                        isConsumable = false;
                        break;
                    }
                }
                if (isConsumable) {
                    HashSet pending = pendingPurchases;
                    if (pending.contains(purchase)) {
                        continue;
                    }
                    pending.add(purchase);
                    String token =
                        json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException(
                            "Purchase token must be set");
                    }
                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = token;
                    ConsumeCallback consumeCallback = new ConsumeCallback(12, this, purchase);
                    billingClient.f(consumeCallback, consumeParams);
                    continue;
                }
                // A missing "acknowledged" field reads as true, so such a purchase is not
                // acknowledged again; otherwise the token comes from "token", falling back to
                // "purchaseToken".
                boolean acknowledged =
                    json.optBoolean("acknowledged", true);
                if (acknowledged) {
                    continue;
                }
                String token =
                    json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException(
                        "Purchase token must be set");
                }
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                acknowledgeParams.purchaseToken = token;
                AcknowledgeCallback callback = new AcknowledgeCallback(8);
                billingClient.e(acknowledgeParams, callback);
            }
        }
        // The gate waits for both the inapp and subs answers, so premium is not judged from only
        // half the purchases; the debugPurchases preference turns off this whole publishing step.
        if (purchasesQueried && subscriptionsQueried &&
            !AppPreferences.getInstance().debugPurchases) {
            if (billingCallback != null) {
                boolean premPresent = false;
                // Premium counts as present if any stored purchase lists at least one of the three
                // premium product ids.
                for (Object o : purchases) {
                    Purchase p = (Purchase) o;
                    ArrayList products = p.a();
                    if (!products.contains("premium_unlimited_weekly") &&
                        !products.contains("premium_unlimited_yearly") &&
                        !products.contains("premium_unlimited_one_time")) {
                        continue;
                    }
                    premPresent = true;
                    break;
                }
                if (premPresent) {
                    HistoryActions callback = billingCallback;
                    ScanController controller = callback.controller;
                    // No UI update is posted once the controller reports its activity gone.
                    if (!controller.isActivityGone()) {
                        Activity activity = controller.activity;
                        activity.runOnUiThread(
                            new PremiumStateRunnable(callback, 0)); // bought premium
                    }
                } else {
                    HistoryActions callback = billingCallback;
                    ScanController controller = callback.controller;
                    if (!controller.isActivityGone()) {
                        Activity activity = controller.activity;
                        activity.runOnUiThread(
                            new PremiumStateRunnable(callback, 1));// removed premium
                    }
                }
            }
            ArrayList<String> activeProducts = new ArrayList<>();
            for (Object o : purchases) {
                Purchase p = (Purchase) o;
                // Maps state 4 to 2 and every other state to 1, so only purchases that are not
                // pending add their product ids to activeProducts.
                int purchaseState = p.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (purchaseState != 1) {
                    continue;
                }
                for (Object productObject : p.a()) {
                    String product = (String) productObject;
                    if (!activeProducts.contains(product)) {
                        activeProducts.add(product);
                    }
                }
            }
            AppPreferences prefs = AppPreferences.getInstance();
            // The stored list is cleared and saved before refilling, so products that are no
            // longer in purchases drop out. Empty ids and duplicates are skipped, and the result
            // is saved again.
            prefs.boughtProducts.clear();
            prefs.saveBoughtProducts();
            prefs = AppPreferences.getInstance();
            ArrayList boughtProducts = prefs.boughtProducts;
            for (String product : activeProducts) {
                if (!boughtProducts.contains(product) &&
                    !TextUtils.isEmpty(product)) {
                    boughtProducts.add(product);
                }
            }
            prefs.saveBoughtProducts();
        }
    }

    /**
     * An empty list returns without a request. Otherwise each id is paired with the given product
     * type and the whole batch goes out as one details query.
     */
    public final void queryProductDetails(String type, List list) {
        if (list.isEmpty())
            return;
        ArrayList products = new ArrayList();
        for (String s : (List<String>) list) {
            i_2 product = new i_2();
            product.a = s;
            product.b = type;
            products.add(product.a());
        }
        ProductListBuilder builder = new ProductListBuilder(0);
        builder.setProductList(products);
        // The builder's list must have been set; if it is still null, an exception is thrown
        // before billingClient is called.
        if (((C_2) builder.productList) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductDetailsQuery params = new ProductDetailsQuery(builder);
        // Results reach productDetailsListener, which merges them and refreshes prices.
        billingClient.c(params, productDetailsListener);
    }

    /**
     * Both flags are reset first, so results from an earlier round cannot pass the gate in
     * handlePurchases until both new answers arrive, in any order.
     */
    public final void queryPurchases() {
        purchasesQueried = false;
        subscriptionsQueried = false;
        BillingResponseListener outerListener = new BillingResponseListener(this, 0);
        BillingClient billingClient = this.billingClient;
        PurchasesQueryBuilder queryBuilder = new PurchasesQueryBuilder();
        queryBuilder.productType = "inapp";
        billingClient.d(queryBuilder.build(), outerListener);
        outerListener = new BillingResponseListener(this, 1);
        billingClient = this.billingClient;
        queryBuilder = new PurchasesQueryBuilder();
        queryBuilder.productType = "subs";
        billingClient.d(queryBuilder.build(), outerListener);
    }

    public final void scheduleReconnect() {
        ReconnectTask task = new ReconnectTask(19, this);
        // Backoff trace: posts wait 1000, 2000, 4000 ms and so on up to 512000; the next doubling
        // would give 1024000, which is capped, so every later post waits 900000 ms.
        mainHandler.postDelayed(task, retryDelay);
        retryDelay = Math.min(retryDelay * 2L, 900000L);
    }

    public final void updatePrices() {
        // The loop runs over a copy, so items added to productDetails while it runs do not change
        // this pass.
        ArrayList snapshot = new ArrayList(productDetails);
        for (Object o : snapshot) {
            ProductDetails p = (ProductDetails) o;
            if (p == null)
                continue;
            String sku = p.c;
            String findBestPrice = null;
            switch (sku) {
                case "premium_unlimited_weekly":
                case "premium_unlimited_yearly":
                    List subs = p.h;
                    if (subs == null)
                        break;
                    // Both branches take the first subscription offer; getFirst is only used on
                    // API levels that have it.
                    ArrayList phases =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ?
                            ((SubscriptionOfferDetails) subs.getFirst()).b.a :
                            ((SubscriptionOfferDetails) subs.get(0)).b.a;
                    // first pricing phase with a non-zero price
                    for (Object phaseObject : phases) {
                        PricingPhase phase = (PricingPhase) phaseObject;
                        long price = phase.b;
						String currency = phase.a;
                        // Zero-priced phases are skipped, so an offer with a 0 phase followed by a
                        // positive phase shows the positive phase's price.
                        if (price <= 0L) {
                            continue;
                        }
                        findBestPrice = Security.formatPrice(price, currency);
                        break;
                    }
                    break;
                case "premium_unlimited_one_time":
                    // A one-time product without offer details keeps its previous price.
                    OneTimePurchaseOfferDetails offer = p.a();
                    findBestPrice = offer != null ?
                        Security.formatPrice(offer.b, offer.a) :
                        null;
                    break;
                default:
                    findBestPrice = null;
            }
            // Unknown ids and products with no usable price leave the prices map untouched.
            if (findBestPrice != null) {
                prices.put(sku, findBestPrice);
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(v1.BillingResult billingResult, List list) {
        // Any non-zero response code is ignored, so the list is not processed.
        if (billingResult.a != 0) {// BillingResult.OK
            return;
        }
        List<Purchase> purchases = list;
        handlePurchases(purchases);
    }
}
