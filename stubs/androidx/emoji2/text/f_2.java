// Stand-in for Play Billing's BillingClient.Builder (service: the local billing stand-in).
package androidx.emoji2.text;

import android.content.Context;

import config.ClientOption;

import v1.BillingClient;
import v1.PurchasesUpdatedListener;

public final class f_2 {
    public final Context context;
    public ClientOption a;
    public PurchasesUpdatedListener c;

    public f_2(Context context) {
        this.context = context;
    }

    /**
     * Only the listener is checked, but Play Billing also rejects a null context.
     */
    public BillingClient a() {
        if (c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        return new BillingClient(context, c);
    }
}
