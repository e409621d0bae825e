// Stand-in for AppCompat's AlertDialog.Builder: builds a dialog around the view in its params.
package C2;

import android.content.Context;
import android.view.View;

import dialogs.PopupDialog;

public class b_2 {
    public final Context a;
    public final Object d = new g.c_2();

    public b_2(Context context) {
        this.a = context;
    }

    public PopupDialog h() {
        return new PopupDialog(a, (View) ((g.c_2) d).i);
    }
}
