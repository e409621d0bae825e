package app.billing;

import java.util.function.Predicate;

import v1.ProductDetails;

/**
 * {@link Predicate} that tests whether a given {@link ProductDetails} has the provided product id.
 */
public final class SkuMatcher implements Predicate {
    public final String mSkuId;

    public SkuMatcher(String skuId) {
        mSkuId = skuId;
    }

    /**
     * Throws ClassCastException for anything but ProductDetails. Uses p.c.equals(id), so a null id
     * matches nothing.
     */
    @Override
    public final boolean test(Object o) {
        String str = mSkuId;
        ProductDetails p = (ProductDetails) o;
        return p.c.equals(str);
    }
}
