package dropdown;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** A dropdown text field and its end icon. */
public final class DropdownIconController {
    public AutoCompleteTextView textView;
    public View iconView;

    public DropdownIconController(AutoCompleteTextView textView, View iconView) {
        this.textView = textView;
        this.iconView = iconView;
    }
}
