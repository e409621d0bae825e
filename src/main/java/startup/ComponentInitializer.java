package startup;

import android.content.Context;
import java.util.List;

/** A component started at app start, after the initializer classes that dependencies() names. */
public interface ComponentInitializer {
    Object create(Context context);

    List dependencies();
}
