// Stand-in for Play Billing's BillingClient (service: a local store that answers on the main looper and never reports a payment on its own).
package v1;

import acknowledge.AcknowledgeParams;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingmodel.PurchaseFlowParams;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.internal.i_2;

import consume.ConsumeParams;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import query.ProductDetailsQuery;
import query.PurchasesQueryBuilder;

public final class BillingClient {
    /** The store's catalog: ProductDetails that a test adds. Empty by default. */
    public static final ArrayList catalog = new ArrayList();
    /** Purchases the user owns, per product type ("inapp", "subs"), as a test gives them. */
    public static final HashMap<String, ArrayList> owned = new HashMap<>();
    /** Purchase lists a test queues as the next billing flow answers; none means user-cancelled. */
    public static final ArrayDeque<List> flowReplies = new ArrayDeque<>();
    /** Tokens of acknowledged purchases. */
    public static final ArrayList<String> acknowledged = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener updates;
    private c_2 stateListener;
    private boolean connected;
    /** Response code of the next setups (0 OK). */
    public int setupCode = 0;
    public int connections = 0;
    public PurchaseFlowParams lastFlow;

    public BillingClient(Context context, PurchasesUpdatedListener updates) {
        this.updates = updates;
    }

    private BillingResult result() {
        return new BillingResult(connected ? 0 : -1, connected ? "" : "Service disconnected.");
    }

    public void h(c_2 listener) {
        stateListener = listener;
        connections++;
        connected = setupCode == 0;
        BillingResult result = new BillingResult(setupCode, "");
        handler.post(() -> listener.onBillingSetupFinished(result));
    }

    /** Drops the connection, as the store does when its service dies. */
    public void disconnect() {
        connected = false;
        handler.post(() -> stateListener.onBillingServiceDisconnected());
    }

    public boolean isReady() {
        return connected;
    }

    public void c(ProductDetailsQuery query, ProductDetailsResponseListener listener) {
        ArrayList found = new ArrayList();
        for (Object entry : query.products) {
            for (Object o : catalog) {
                ProductDetails p = (ProductDetails) o;
                if (connected && p.c.equals(((i_2) entry).a) && p.productType.equals(((i_2) entry).b)) {
                    found.add(p);
                }
            }
        }
        BillingResult result = result();
        handler.post(() -> listener.onProductDetailsResponse(result, found));
    }

    public void d(PurchasesQueryBuilder params, PurchasesResponseListener listener) {
        ArrayList list = new ArrayList();
        if (connected && owned.containsKey(params.productType)) {
            list.addAll(owned.get(params.productType));
        }
        BillingResult result = result();
        handler.post(() -> listener.onQueryPurchasesResponse(result, list));
    }

    public void e(AcknowledgeParams params, AcknowledgeResponseListener listener) {
        if (connected) {
            acknowledged.add(params.purchaseToken);
        }
        BillingResult result = result();
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void f(ConsumeResponseListener listener, ConsumeParams params) {
        if (connected) {
            for (ArrayList list : owned.values()) {
                list.removeIf(p -> params.purchaseToken.equals(((Purchase) p).c.optString("purchaseToken")));
            }
        }
        BillingResult result = result();
        handler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public BillingResult launchBillingFlow(Activity activity, PurchaseFlowParams params) {
        if (!connected) {
            return result();
        }
        lastFlow = params;
        List reply = flowReplies.poll();
        BillingResult answer = reply == null ? new BillingResult(1, "User canceled.") : new BillingResult(0, "");
        handler.post(() -> updates.onPurchasesUpdated(answer, reply));
        return new BillingResult(0, "");
    }
}
