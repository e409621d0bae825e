// Stand-in for Play Billing's QueryPurchasesParams and its builder (build() gives the params).
package query;

public final class PurchasesQueryBuilder {
    public String productType;

    public PurchasesQueryBuilder build() {
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return this;
    }
}
