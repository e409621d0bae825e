// Stand-in for Play Billing's ProductDetails.PricingPhase (currency a, micros b).
package v1;

import org.json.JSONObject;

public final class PricingPhase {
    public final String a;
    public final long b;

    PricingPhase(JSONObject json) {
        a = json.optString("priceCurrencyCode");
        b = json.optLong("priceAmountMicros");
    }
}
