// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder.
package billingbuilders;

public final class ProductParamsBuilder {
    public Object product;
    public Object offerToken;
}
