package app.accessibility;

import android.view.View;

import compat.ActionArguments;

/** Performs an accessibility action on a view. */
public interface ActionCommand {
    boolean perform(View view, ActionArguments arguments);
}
