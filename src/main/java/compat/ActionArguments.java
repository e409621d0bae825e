package compat;

import android.os.Bundle;

/** Base of the typed argument holders of accessibility actions. */
public abstract class ActionArguments {
    public Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
