package app.compat;

import android.view.View;

public final class d5_2 {
    public static View a(View root, int id) {
        return ViewLookup.findView(root, id);
    }
}
