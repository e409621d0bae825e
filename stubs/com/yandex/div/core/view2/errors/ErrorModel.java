// Stand-in for DivKit's ErrorModel (keeps the observers of its error view state).
package com.yandex.div.core.view2.errors;

import app.div.binders.DisposableAction;

import kotlin.jvm.functions.Function1;

import com.yandex.div.core.Disposable;

import java.util.ArrayList;

public final class ErrorModel {
    public Object state;
    public final ArrayList<Function1> observers = new ArrayList<>();

    public Disposable observeAndGet(Function1 observer) {
        observers.add(observer);
        observer.invoke(state);
        return new DisposableAction(2, this, observer);
    }

    public static void removeObserver(ErrorModel model, Function1 observer) {
        model.observers.remove(observer);
    }
}
