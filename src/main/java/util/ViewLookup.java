package util;

import android.view.View;

public final class ViewLookup {
    public static View findChild(View root, int id) {
        return app.compat.ViewLookup.findView(root, id);
    }
}
