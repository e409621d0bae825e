// Stand-in for Play Billing's per-product check run while building BillingFlowParams.
package billingmodel;

import java.util.function.Consumer;

public final class ParamsValidator implements Consumer<ProductParams> {
    @Override
    public void accept(ProductParams params) {
        if (params.product.h != null && params.offerToken == null) {
            throw new IllegalArgumentException("offerToken is required for subscriptions.");
        }
    }
}
