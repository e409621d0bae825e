// Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails (currency a, micros b).
package v1;

import org.json.JSONObject;

public final class OneTimePurchaseOfferDetails {
    public final String a;
    public final long b;
    public final String offerToken;

    OneTimePurchaseOfferDetails(JSONObject json) {
        a = json.optString("priceCurrencyCode");
        b = json.optLong("priceAmountMicros");
        offerToken = json.has("offerToken") ? json.optString("offerToken") : null;
    }
}
