// Stand-in for DivKit's DivViewCreator (one view-building function per view-pool kind, numbered as ViewCreatorFactory's kinds; each view is tagged with its function's name).
package com.yandex.div.core.view2;

import android.content.Context;
import android.view.View;

public final class DivViewCreator {
    public final Context context;

    public DivViewCreator(Context context) {
        this.context = context;
    }

    /**
     * Each createView method gives a bare View tagged with its own method name, not the specific
     * view type that DivKit's creator builds.
     */
    private static View create(DivViewCreator creator, String name) {
        View view = new View(creator.context);
        view.setTag(name);
        return view;
    }

    public static View createView0(DivViewCreator creator) {
        return create(creator, "createView0");
    }

    public static View createView1(DivViewCreator creator) {
        return create(creator, "createView1");
    }

    public static View createView2(DivViewCreator creator) {
        return create(creator, "createView2");
    }

    public static View createView3(DivViewCreator creator) {
        return create(creator, "createView3");
    }

    public static View createView4(DivViewCreator creator) {
        return create(creator, "createView4");
    }

    public static View createView5(DivViewCreator creator) {
        return create(creator, "createView5");
    }

    public static View createView6(DivViewCreator creator) {
        return create(creator, "createView6");
    }

    public static View createView7(DivViewCreator creator) {
        return create(creator, "createView7");
    }

    public static View createView8(DivViewCreator creator) {
        return create(creator, "createView8");
    }

    public static View createView9(DivViewCreator creator) {
        return create(creator, "createView9");
    }

    public static View createView10(DivViewCreator creator) {
        return create(creator, "createView10");
    }

    public static View createView11(DivViewCreator creator) {
        return create(creator, "createView11");
    }

    public static View createView12(DivViewCreator creator) {
        return create(creator, "createView12");
    }

    public static View createView13(DivViewCreator creator) {
        return create(creator, "createView13");
    }

    public static View createView14(DivViewCreator creator) {
        return create(creator, "createView14");
    }

    public static View createView15(DivViewCreator creator) {
        return create(creator, "createView15");
    }

    public static View createView16(DivViewCreator creator) {
        return create(creator, "createView16");
    }

    public static View createView17(DivViewCreator creator) {
        return create(creator, "createView17");
    }
}
