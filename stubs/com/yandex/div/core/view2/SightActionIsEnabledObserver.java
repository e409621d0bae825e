// Stand-in for DivKit's SightActionIsEnabledObserver (keeps the views whose sight actions it watches).
package com.yandex.div.core.view2;

import android.view.View;

import app.div.binders.DisposableAction;

import com.yandex.div.core.Disposable;

import java.util.ArrayList;

public final class SightActionIsEnabledObserver {
    public final ArrayList<View> views = new ArrayList<>();

    public Disposable observe(View view) {
        views.add(view);
        return new DisposableAction(0, this, view);
    }

    public static void stopObserving(SightActionIsEnabledObserver observer, View view) {
        observer.views.remove(view);
    }
}
