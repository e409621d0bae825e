// Stand-in for AndroidX ResourcesCompat, as ScanController names it.
package a1;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import compat.ResourcesHelper;

public final class r_2 {
    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return ResourcesHelper.getDrawable(resources, id, theme);
    }
}
