// Stand-in for DivKit's ErrorCollector (keeps its (errors, warnings) observers).
package com.yandex.div.core.view2.errors;

import app.div.binders.DisposableAction;

import kotlin.jvm.functions.Function2;

import com.yandex.div.core.Disposable;

import java.util.ArrayList;

public final class ErrorCollector {
    public final ArrayList<Throwable> errors = new ArrayList<>();
    public final ArrayList<Throwable> warnings = new ArrayList<>();
    public final ArrayList<Function2> observers = new ArrayList<>();

    public Disposable observeAndGet(Function2 observer) {
        observers.add(observer);
        observer.invoke(errors, warnings);
        return new DisposableAction(1, this, observer);
    }

    public static void removeObserver(ErrorCollector collector, Function2 observer) {
        collector.observers.remove(observer);
    }
}
