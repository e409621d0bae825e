/*
 * Wraps one history row and looks up its menu button, date and SSID views once, in the
 * constructor. Callers cast these Object fields back to view types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quavilio.wifiqrcodepasswordscanner.R;

/**
 * Binding of one history row.
 */
public final class HistoryRowBinding {
    public final Object root;
    public final Object menuButton;
    public final Object date;
    public final Object ssid;

    public HistoryRowBinding(View root) {
        this.root = root;
        this.menuButton = root.findViewById(R.id.rowMenu);
        this.date = root.findViewById(R.id.rowDate);
        this.ssid = root.findViewById(R.id.rowSsid);
    }

    public static HistoryRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row takes the parent's layout params but is not added to
        // the parent.
        return new HistoryRowBinding(inflater.inflate(R.layout.item_history, parent, false));
    }
}
