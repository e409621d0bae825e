package app.compat;

import android.content.Context;

public final class F5_2 {
    public static int a(Context context, String permission) {
        return CompatUtils.checkPermission(context, permission);
    }
}
