// Stand-in for DivKit's ErrorModel (keeps the observers of its error view state).
package com.yandex.div.core.view2.errors;

import app.div.binders.DisposableAction;

import callbacks.UnaryCallback;

import com.yandex.div.core.Disposable;

import java.util.ArrayList;

public final class ErrorModel {
    public Object state;
    public final ArrayList<UnaryCallback> observers = new ArrayList<>();

    public Disposable observeAndGet(UnaryCallback observer) {
        observers.add(observer);
        observer.invoke(state);
        return new DisposableAction(2, this, observer);
    }

    public static void removeObserver(ErrorModel model, UnaryCallback observer) {
        model.observers.remove(observer);
    }
}
