package app.databinding;

import android.widget.CompoundButton;
import android.widget.TextView;

public class ContentBinding extends bindings.ContentBinding {
    public CompoundButton saveToggle;
    public TextView emptyText;
}
