// Stand-in for Play Billing's BillingFlowParams.
package billingmodel;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseFlowParams {
    public boolean fromExternalPackage;
    public Object subscriptionUpdate;
    public ArrayList extras;
    public List productParamsList;
}
