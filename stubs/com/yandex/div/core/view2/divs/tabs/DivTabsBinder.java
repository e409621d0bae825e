// Stand-in for DivKit's DivTabsBinder (builds the tabs layout view).
package com.yandex.div.core.view2.divs.tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class DivTabsBinder {
    public final Context context;

    public DivTabsBinder(Context context) {
        this.context = context;
    }

    public static View createTabsLayout(DivTabsBinder binder) {
        // A plain, tagged LinearLayout, not DivKit's TabsLayout.
        LinearLayout tabs = new LinearLayout(binder.context);
        tabs.setTag("tabs");
        return tabs;
    }
}
