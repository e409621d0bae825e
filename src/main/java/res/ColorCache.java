/*
 * Stores inflated lists in two levels: first by resources-and-theme key, then by resource id in a
 * SparseArray. Each entry keeps a copy of the configuration it was made for.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Map;
import java.util.WeakHashMap;

/** Colour state lists inflated from XML, per resources and theme pair and id. */
public final class ColorCache {
    public static final Object sColorStateCacheLock = new Object();
    /**
     * Weak keys let a key's lists be dropped once nothing else holds that key.
     */
    public static final Map<ColorCacheKey, SparseArray<ColorCacheEntry>> sColorStateCaches = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<>();

    public static void addToColorStateListCache(ColorCacheKey key, int id, ColorStateList value, Resources.Theme theme) {
        // Every write takes one shared lock, because neither WeakHashMap nor SparseArray is
        // thread-safe.
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorCacheEntry> entries = sColorStateCaches.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                sColorStateCaches.put(key, entries);
            }
            entries.put(id, new ColorCacheEntry(value, key.resources.getConfiguration(), theme));
        }
    }
}
