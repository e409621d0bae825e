// Stand-in for Play Billing's bundled ImmutableList.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public final class C_2 extends AbstractList {
    private final Object[] items;

    private C_2(Object[] items) {
        this.items = items;
    }

    public static C_2 k(Collection collection) {
        return new C_2(collection.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
