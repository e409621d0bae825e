// Stand-in for DivKit's DivActionBinder (long-click handler that runs the bound action on the view).
package com.yandex.div.core.view2.divs;

import android.view.View;

import callbacks.UnaryCallback;

public final class DivActionBinder {
    public static boolean onLongClick(UnaryCallback action, View view) {
        action.invoke(view);
        return true;
    }
}
