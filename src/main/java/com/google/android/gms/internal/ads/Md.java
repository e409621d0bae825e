package com.google.android.gms.internal.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quavilio.wifiqrcodepasswordscanner.R;

/**
 * Binding of one history row: c root, d menu button, e date, f network name.
 */
public final class Md {
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public Md(View root) {
        this.c = root;
        this.d = root.findViewById(R.id.rowMenu);
        this.e = root.findViewById(R.id.rowDate);
        this.f = root.findViewById(R.id.rowSsid);
    }

    public static Md a(LayoutInflater inflater, ViewGroup parent) {
        return new Md(inflater.inflate(R.layout.item_history, parent, false));
    }
}
