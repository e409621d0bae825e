package startup;

import android.content.Context;

/** The same contract as ComponentInitializer, with create named initialize. */
public interface Initializer extends ComponentInitializer {
    Object initialize(Context context);

    @Override
    default Object create(Context context) {
        return initialize(context);
    }
}
