// Stand-in for AndroidX ResourcesCompat: a drawable resolved against the given theme.
package compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesHelper {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
