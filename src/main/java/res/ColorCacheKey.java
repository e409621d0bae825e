/*
 * Two keys match when their resources are equal and their themes are equal or both null. hashCode
 * combines the same two fields, so equal keys land in the same cache slot.
 */
package res;

import android.content.res.Resources;

import java.util.Objects;

/** Cache key: one resources and theme pair. */
public final class ColorCacheKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ColorCacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColorCacheKey)) return false;
        ColorCacheKey k = (ColorCacheKey) o;
        return resources.equals(k.resources) && Objects.equals(theme, k.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
