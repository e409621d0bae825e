package ru.quavilio.wifiqrcodepasswordscanner;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import prefs.storage.AppPreferences;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The saved theme is applied before any activity starts: 2 is night, 1 is day.
        AppCompatDelegate.setDefaultNightMode(AppPreferences.getInstance().getNightMode() ? 2 : 1);
    }
}
