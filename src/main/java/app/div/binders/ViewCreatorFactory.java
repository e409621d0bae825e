package app.div.binders;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

/**
 * Adapts a creator object to the view-pool factory interface. The kind picks which creator
 * function builds each view. The creator's runtime type must match that kind, or createView throws
 * ClassCastException.
 */
public final class ViewCreatorFactory implements ViewFactory {

    public final int kind;
    public final Object creator;

    public ViewCreatorFactory(int kind, Object creator) {
        this.kind = kind;
        this.creator = creator;
    }

    // Each kind selects one view-creating function of the creator.
    @Override
    public final View createView() {
        // Kinds 0 to 17 all expect a DivViewCreator and each call a different function of it. The
        // same kind always yields the same function.
        switch (kind) {
            case 0:
                return DivViewCreator.j((DivViewCreator) creator);
            case 1:
                return DivViewCreator.q((DivViewCreator) creator);
            case 2:
                return DivViewCreator.f((DivViewCreator) creator);
            case 3:
                return DivViewCreator.p((DivViewCreator) creator);
            case 4:
                return DivViewCreator.r((DivViewCreator) creator);
            case 5:
                return DivViewCreator.k((DivViewCreator) creator);
            case 6:
                return DivViewCreator.i((DivViewCreator) creator);
            case 7:
                return DivViewCreator.b((DivViewCreator) creator);
            case 8:
                return DivViewCreator.g((DivViewCreator) creator);
            case 9:
                return DivViewCreator.l((DivViewCreator) creator);
            case 10:
                return DivViewCreator.c((DivViewCreator) creator);
            case 11:
                return DivViewCreator.h((DivViewCreator) creator);
            case 12:
                return DivViewCreator.n((DivViewCreator) creator);
            case 13:
                return DivViewCreator.e((DivViewCreator) creator);
            case 14:
                return DivViewCreator.m((DivViewCreator) creator);
            case 15:
                return DivViewCreator.d((DivViewCreator) creator);
            case 16:
                return DivViewCreator.o((DivViewCreator) creator);
            case 17:
                return DivViewCreator.a((DivViewCreator) creator);
            // Any kind outside 0 to 17, negatives included, falls here, so the creator must then
            // be a DivTabsBinder.
            default:
                return DivTabsBinder.d((DivTabsBinder) creator);
        }
    }
}
