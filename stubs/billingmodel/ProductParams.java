// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.
package billingmodel;

import billingbuilders.ProductParamsBuilder;

import v1.ProductDetails;

public final class ProductParams {
    public final ProductDetails product;
    public final String offerToken;

    /**
     * A missing product is not rejected here, unlike Play Billing's builder.
     */
    public ProductParams(ProductParamsBuilder builder) {
        product = (ProductDetails) builder.product;
        offerToken = (String) builder.offerToken;
    }
}
