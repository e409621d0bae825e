package D;

import java.util.HashMap;

import app.delegate.LayoutBinding;
import app.scan.ui.ScanViewUpdater;
import com.google.android.gms.internal.ads.JsAdSession;

/**
 * A view-binding holder (views in c..g) that is also the scanner's camera helper (LayoutBinding);
 * as the JS session service, g holds the sessions by id.
 */
public class e_2 extends LayoutBinding {
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public e_2() {
    }

    public e_2(ScanViewUpdater viewUpdater) {
        this.viewUpdater = viewUpdater;
        this.presenter = viewUpdater;
    }

    @SuppressWarnings("unchecked")
    public static void w(e_2 service, String id) {
        if (service.g == null) {
            service.g = new HashMap<String, JsAdSession>();
        }
        ((HashMap<String, JsAdSession>) service.g).put(id, new JsAdSession(id));
    }
}
