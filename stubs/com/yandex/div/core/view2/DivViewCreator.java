// Stand-in for DivKit's DivViewCreator (one view-building function per div type; each view is tagged with its function's name).
package com.yandex.div.core.view2;

import android.content.Context;
import android.view.View;

public final class DivViewCreator {
    public final Context context;

    public DivViewCreator(Context context) {
        this.context = context;
    }

    private static View create(DivViewCreator creator, String name) {
        View view = new View(creator.context);
        view.setTag(name);
        return view;
    }

    public static View a(DivViewCreator creator) {
        return create(creator, "a");
    }

    public static View b(DivViewCreator creator) {
        return create(creator, "b");
    }

    public static View c(DivViewCreator creator) {
        return create(creator, "c");
    }

    public static View d(DivViewCreator creator) {
        return create(creator, "d");
    }

    public static View e(DivViewCreator creator) {
        return create(creator, "e");
    }

    public static View f(DivViewCreator creator) {
        return create(creator, "f");
    }

    public static View g(DivViewCreator creator) {
        return create(creator, "g");
    }

    public static View h(DivViewCreator creator) {
        return create(creator, "h");
    }

    public static View i(DivViewCreator creator) {
        return create(creator, "i");
    }

    public static View j(DivViewCreator creator) {
        return create(creator, "j");
    }

    public static View k(DivViewCreator creator) {
        return create(creator, "k");
    }

    public static View l(DivViewCreator creator) {
        return create(creator, "l");
    }

    public static View m(DivViewCreator creator) {
        return create(creator, "m");
    }

    public static View n(DivViewCreator creator) {
        return create(creator, "n");
    }

    public static View o(DivViewCreator creator) {
        return create(creator, "o");
    }

    public static View p(DivViewCreator creator) {
        return create(creator, "p");
    }

    public static View q(DivViewCreator creator) {
        return create(creator, "q");
    }

    public static View r(DivViewCreator creator) {
        return create(creator, "r");
    }
}
