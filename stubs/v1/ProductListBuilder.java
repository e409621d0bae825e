// Stand-in for Play Billing's QueryProductDetailsParams.Builder.
package v1;

import com.google.android.gms.internal.play_billing.C_2;

import java.util.ArrayList;

public final class ProductListBuilder {
    public Object productList;

    public ProductListBuilder(int unused) {
    }

    public void setProductList(ArrayList products) {
        // Play Billing also rejects a list that mixes product types, but this stub checks only for
        // null or empty.
        if (products == null || products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        productList = C_2.k(products);
    }
}
