// Stand-in for Play Billing's QueryProductDetailsParams.
package query;

import java.util.List;

import v1.ProductListBuilder;

public final class ProductDetailsQuery {
    public final List products;

    public ProductDetailsQuery(ProductListBuilder builder) {
        products = (List) builder.productList;
    }
}
