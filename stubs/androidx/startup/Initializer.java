// Stand-in for androidx.startup's Initializer (a component started at app start, after the initializer classes that dependencies() names).
package androidx.startup;

import android.content.Context;
import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
