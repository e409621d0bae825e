package ru.quavilio.wifiqrcodepasswordscanner;

import prefs.storage.AppPreferences;

/**
 * The application of every test (robolectric.properties): each test starts like a fresh process,
 * without the singletons an earlier test left in the shared sandbox.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppPreferences.instance = null;
        g.m_2.a = -100;
        g.m_2.b.clear();
        super.onCreate();
    }
}
