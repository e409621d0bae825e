package ru.quavilio.wifiqrcodepasswordscanner;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.appcompat.app.AppCompatDelegate;

import prefs.storage.AppPreferences;

/**
 * The application of every test and of the start (robolectric.properties). It plays the host's
 * part: each run starts like a fresh process, without the singletons an earlier test left in the
 * shared sandbox, and the manifest's content providers are installed before onCreate as Android
 * does.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppPreferences.instance = null;
        AppCompatDelegate.defaultNightMode = -100;
        AppCompatDelegate.activities.clear();
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
