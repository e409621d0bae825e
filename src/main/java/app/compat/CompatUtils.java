/*
 * Static helpers that hide Android API-level differences: a permission check, a color state list
 * loader and a main-thread executor. The loader first looks in ColorCache's shared cache, keyed by
 * resources and theme, while holding its lock. On a miss it inflates the XML itself and caches a
 * successful result. Plain colors and failed inflations are left to the framework and are not
 * cached.
 */
package app.compat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.concurrent.Executor;

import dispatch.HandlerDispatcher;
import notify.NotificationChecker;
import platform.ContextApi28;
import res.ColorCache;
import res.ColorCacheEntry;
import res.ColorCacheKey;
import res.ColorStateListInflater;

public abstract class CompatUtils {

    /**
     * A null permission throws before any platform call is made.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }

        // POST_NOTIFICATIONS only exists as a runtime permission from API 33, so on older releases
        // the result mirrors whether notifications are enabled for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            return new NotificationChecker(context)
                    .areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }

        // Checks against this process's own pid and uid, so the answer describes the calling app.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }


    public static ColorStateList loadColorStateList(Context context, int id) {
        final Resources r = context.getResources();
        final Resources.Theme t = context.getTheme();
        final ColorCacheKey key = new ColorCacheKey(r, t);
        ColorStateList csl = null;
        ColorStateList cached = null;
        synchronized (ColorCache.sColorStateCacheLock) {
            SparseArray entries = (SparseArray) ColorCache.sColorStateCaches.get(key);
            if (entries != null && entries.size() > 0) {
                ColorCacheEntry entry = (ColorCacheEntry) entries.get(id);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(r.getConfiguration())
                            && (t == null && entry.themeHash == 0 || t != null && entry.themeHash == t.hashCode())) {
                        cached = entry.value;
                    } else {
                        // A stale entry is evicted so the lookup below rebuilds it.
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // One TypedValue per thread is reused across calls instead of allocating one each time.
        final ThreadLocal<TypedValue> tvThreadLocal = ColorCache.sTempTypedValue;
        TypedValue tv = tvThreadLocal.get();
        if (tv == null) {
            tv = new TypedValue();
            tvThreadLocal.set(tv);
        }

        r.getValue(id, tv, true);
        // Only values that are not color ints, such as selector XML, are inflated here; a plain
        // color leaves csl null and takes the framework path below.
        if (tv.type < TypedValue.TYPE_FIRST_COLOR_INT || tv.type > TypedValue.TYPE_LAST_COLOR_INT) {
            final XmlResourceParser rp = r.getXml(id);
            try {
                csl = ColorStateListInflater.inflate(r, rp, t);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                // Closes the parser even when inflation throws.
                rp.close();
            }
        }

        if (csl != null) {
            ColorCache.addToColorStateListCache(key, id, csl, t);
        } else {
            csl = r.getColorStateList(id, t);
        }

        return csl;
    }

    public static Executor mainExecutor(Context context) {
        // From API 28 the platform's main executor is used; earlier releases wrap a Handler on the
        // main looper in HandlerDispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ContextApi28.getMainExecutor(context);
        } else {
            final Handler handler = new Handler(context.getMainLooper());
            return new HandlerDispatcher(2, handler);
        }
    }


}
