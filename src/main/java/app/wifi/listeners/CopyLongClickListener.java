/*
 * Copies one field of the scan result screen to the clipboard on a long press, or forwards the
 * press to a delegated handler. The action index fixes the branch. Indexes 0, 1 and 2 read the
 * security, password and network-name fields of the result binding and hand the text to the
 * presenter's copyToClipboard. They return true, so the long press counts as consumed.
 */
package app.wifi.listeners;

import kotlin.jvm.functions.Function1;

import android.view.View;
import android.widget.TextView;

import com.yandex.div.core.view2.divs.DivActionBinder;

import app.databinding.ResultBinding;

import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

public final class CopyLongClickListener implements View.OnLongClickListener {

    public final int action;
    /**
     * Must be a MainActivity for indexes 0 to 2 and a Function1 for any other index; otherwise the
     * casts throw ClassCastException.
     */
    public final Object activity;

    public CopyLongClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                MainActivity copySecurityActivity = (MainActivity) this.activity;
                TextView sfView = (TextView) ((ResultBinding) copySecurityActivity.binding.result).securityField;
                String sf = sfView.getText().toString();
                copySecurityActivity.presenter.copyToClipboard(sf);
                return true;
            }
            case 1: {
                MainActivity activity2 = (MainActivity) this.activity;
                TextView psView = (TextView) ((ResultBinding) activity2.binding.result).passwordField;
                String ps = psView.getText().toString();
                activity2.presenter.copyToClipboard(ps);
                return true;
            }
            case 2: {
                MainActivity snActivity = (MainActivity) this.activity;
                TextView snView = (TextView) ((ResultBinding) snActivity.binding.result).ssidField;
                String sn = snView.getText().toString();
                snActivity.presenter.copyToClipboard(sn);
                return true;
            }
            // Any other index treats the stored object as a Function1 and returns whatever the
            // delegated handler reports.
            default:
                return DivActionBinder.onLongClick((Function1) this.activity, v);
        }
    }
}
