// Stand-in for Play Billing's ProductDetails.PricingPhases (list a).
package v1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class PricingPhases {
    public final ArrayList a = new ArrayList();

    PricingPhases(JSONArray phases) throws JSONException {
        for (int i = 0; i < phases.length(); i++) {
            a.add(new PricingPhase(phases.getJSONObject(i)));
        }
    }
}
