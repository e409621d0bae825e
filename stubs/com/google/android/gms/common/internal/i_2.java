// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder (id a, type b).
package com.google.android.gms.common.internal;

public final class i_2 {
    public String a;
    public String b;

    /** The built entry: a copy holding the id and type. */
    public Object a() {
        if (a == null || b == null) {
            throw new IllegalArgumentException("Product id and type must be provided.");
        }
        i_2 entry = new i_2();
        entry.a = a;
        entry.b = b;
        return entry;
    }
}
