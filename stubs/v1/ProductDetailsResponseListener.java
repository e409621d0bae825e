// Stand-in for Play Billing's ProductDetailsResponseListener.
package v1;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List list);
}
