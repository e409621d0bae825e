// Stand-in for AppCompat's AppCompatDelegate night mode: keeps the default mode and recreates the live activities when it changes.
package androidx.appcompat.app;

import android.app.Activity;

import java.util.ArrayList;

public class AppCompatDelegate {
    public static int defaultNightMode = -100;
    public static final ArrayList<Activity> activities = new ArrayList<>();

    public static void setDefaultNightMode(int mode) {
        if (defaultNightMode == mode) {
            return;
        }
        defaultNightMode = mode;
        for (Activity activity : new ArrayList<>(activities)) {
            activity.recreate();
        }
    }
}
