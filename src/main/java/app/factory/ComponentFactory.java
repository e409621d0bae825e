package app.factory;

import errors.SetupException;
import errors.UnavailableException;

import android.content.Context;

import component.Component;

import java.util.LinkedHashSet;

public final class ComponentFactory {

    /**
     * Creates the component, reporting an unavailable one as a setup failure.
     */
    public static Component create(Context context, Object config, LinkedHashSet set) throws SetupException {
        try {
            return new Component(context, config, set);
        } catch (UnavailableException e) {
            throw new SetupException(e);
        }
    }
}
