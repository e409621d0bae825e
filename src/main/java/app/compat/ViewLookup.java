package app.compat;

import android.view.View;

public final class ViewLookup {
    /**
     * The view with the id inside root, or null.
     */
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
