// Stand-in for DivKit's DivActionBinder (long-click handler that runs the bound action on the view).
package com.yandex.div.core.view2.divs;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DivActionBinder {
    public static boolean onLongClick(Function1 action, View view) {
        action.invoke(view);
        return true;
    }
}
