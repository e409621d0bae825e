package callbacks;

import android.util.Log;

import v1.AcknowledgeResponseListener;
import v1.BillingResult;

/** Logs a failed acknowledgement; the next purchase query sends it again. */
public final class AcknowledgeCallback implements AcknowledgeResponseListener {
    public final int kind;

    public AcknowledgeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.a != 0) {
            Log.w("BillingManager", "Acknowledge failed: " + billingResult.b);
        }
    }
}
