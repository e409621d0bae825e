// Stand-in for Play Billing's ProductDetails, parsed from the product JSON the store returns.
package v1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    public final String originalJson;
    public final JSONObject json;
    public final String c;
    public final String productType;
    public final List h;
    private final OneTimePurchaseOfferDetails oneTime;

    public ProductDetails(String jsonString) throws JSONException {
        originalJson = jsonString;
        json = new JSONObject(jsonString);
        c = json.optString("productId");
        // Play Billing's ProductDetails throws IllegalArgumentException when productId or type is
        // empty, but this stub keeps them as empty strings.
        productType = json.optString("type");
        JSONObject one = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTime = one == null ? null : new OneTimePurchaseOfferDetails(one);
        JSONArray subs = json.optJSONArray("subscriptionOfferDetails");
        ArrayList offers = null;
        if (subs != null) {
            offers = new ArrayList();
            for (int i = 0; i < subs.length(); i++) {
                offers.add(new SubscriptionOfferDetails(subs.getJSONObject(i)));
            }
        }
        h = offers;
    }

    public OneTimePurchaseOfferDetails a() {
        return oneTime;
    }

    public OneTimePurchaseOfferDetails getOneTimeOffer() {
        return oneTime;
    }

    public String getProductId() {
        return c;
    }

    public List getOfferDetails() {
        return h;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProductDetails && originalJson.equals(((ProductDetails) o).originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}
