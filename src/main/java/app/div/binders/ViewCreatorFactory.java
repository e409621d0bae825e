/*
 * Adapts one stored view-producing object to the view pool's ViewFactory interface, so a single
 * class can serve as many different factories. The constructor fixes a kind and a creator. Each
 * later createView call dispatches on the kind to a static creation function and passes the
 * creator in. Every call on one instance therefore uses the same function and returns whatever
 * view it builds.
 */
package app.div.binders;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class ViewCreatorFactory implements ViewFactory {

    public final int kind;
    /**
     * Cast on every call: it must be a DivViewCreator for kinds 0 to 17 and a DivTabsBinder
     * otherwise, or a ClassCastException is thrown.
     */
    public final Object creator;

    public ViewCreatorFactory(int kind, Object creator) {
        this.kind = kind;
        this.creator = creator;
    }

    // Each kind selects one view-creating function of the creator.
    @Override
    public final View createView() {
        switch (kind) {
            case 0:
                return DivViewCreator.createView0((DivViewCreator) creator);
            case 1:
                return DivViewCreator.createView1((DivViewCreator) creator);
            case 2:
                return DivViewCreator.createView2((DivViewCreator) creator);
            case 3:
                return DivViewCreator.createView3((DivViewCreator) creator);
            case 4:
                return DivViewCreator.createView4((DivViewCreator) creator);
            case 5:
                return DivViewCreator.createView5((DivViewCreator) creator);
            case 6:
                return DivViewCreator.createView6((DivViewCreator) creator);
            case 7:
                return DivViewCreator.createView7((DivViewCreator) creator);
            case 8:
                return DivViewCreator.createView8((DivViewCreator) creator);
            case 9:
                return DivViewCreator.createView9((DivViewCreator) creator);
            case 10:
                return DivViewCreator.createView10((DivViewCreator) creator);
            case 11:
                return DivViewCreator.createView11((DivViewCreator) creator);
            case 12:
                return DivViewCreator.createView12((DivViewCreator) creator);
            case 13:
                return DivViewCreator.createView13((DivViewCreator) creator);
            case 14:
                return DivViewCreator.createView14((DivViewCreator) creator);
            case 15:
                return DivViewCreator.createView15((DivViewCreator) creator);
            case 16:
                return DivViewCreator.createView16((DivViewCreator) creator);
            case 17:
                return DivViewCreator.createView17((DivViewCreator) creator);
            // Kinds above 17 and negative kinds all fall here and build the tabs layout. An
            // out-of-range kind therefore yields a tabs view rather than an error, provided the
            // creator is a DivTabsBinder.
            default:
                return DivTabsBinder.createTabsLayout((DivTabsBinder) creator);
        }
    }
}
