// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails.
package v1;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionOfferDetails {
    public final String offerToken;
    public final PricingPhases b;

    SubscriptionOfferDetails(JSONObject json) throws JSONException {
        offerToken = json.getString("offerIdToken");
        b = new PricingPhases(json.getJSONArray("pricingPhases"));
    }
}
