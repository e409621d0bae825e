/*
 * Undoes one observer registration when closed, so callers can hold each such registration behind
 * the same Disposable handle. The kind picks which source to detach from, and target and argument
 * must have the types that kind's branch casts them to, or close throws ClassCastException.
 */
package app.div.binders;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.view.View;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.SightActionIsEnabledObserver;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.core.view2.errors.ErrorModel;

public final class DisposableAction implements Disposable {

    /**
     * Fixed at construction, so one instance always detaches the same registration.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DisposableAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void close() {
        switch (kind) {
            case 0:
                SightActionIsEnabledObserver.stopObserving((SightActionIsEnabledObserver) target, (View) argument);
                return;
            case 1:
                ErrorCollector.removeObserver((ErrorCollector) target, (Function2) argument);
                return;
            // Every kind other than 0 and 1 lands here and needs an ErrorModel target with a
            // Function1 argument.
            default:
                ErrorModel.removeObserver((ErrorModel) target, (Function1) argument);
        }
    }
}
