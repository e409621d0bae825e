// Stand-in for androidx.startup's InitializationProvider (runs the initializers named in its <meta-data> at app start).
package androidx.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InitializationProvider extends ContentProvider {
    // Initializer class -> what its create returned, in the order they ran.
    public static final Map<Class<?>, Object> initialized = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        Context context = getContext();
        initialized.clear();
        try {
            Bundle metaData = context.getPackageManager().getProviderInfo(new ComponentName(context, InitializationProvider.class), PackageManager.GET_META_DATA).metaData;
            for (String key : metaData.keySet()) {
                if ("androidx.startup".equals(metaData.getString(key))) initialize(Class.forName(key), context);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Failures throw IllegalStateException here, but androidx.startup throws
            // StartupException.
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static void initialize(Class<?> type, Context context) throws ReflectiveOperationException {
        // Dependency cycles are not detected and recurse until the stack overflows, but
        // androidx.startup throws a StartupException naming the cycle.
        if (initialized.containsKey(type)) return;
        Initializer initializer = (Initializer) type.getDeclaredConstructor().newInstance();
        for (Object dependency : initializer.dependencies()) initialize((Class<?>) dependency, context);
        initialized.put(type, initializer.create(context));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
