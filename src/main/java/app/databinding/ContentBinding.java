/*
 * Typed status text, empty-state text and save toggle of the main screen.
 */
package app.databinding;

import android.widget.CompoundButton;
import android.widget.TextView;

public class ContentBinding {
    public TextView statusText;
    public CompoundButton saveToggle;
    public TextView emptyText;
}
