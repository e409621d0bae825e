// Stand-in for AppCompat's AppCompatDelegate night mode: keeps the default mode and recreates the live activities when it changes.
package g;

import android.app.Activity;

import java.util.ArrayList;

public class m_2 {
    public static int a = -100;
    public static final ArrayList<Activity> b = new ArrayList<>();

    public static void l(int mode) {
        if (a == mode) {
            return;
        }
        a = mode;
        for (Activity activity : new ArrayList<>(b)) {
            activity.recreate();
        }
    }
}
