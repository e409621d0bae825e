package bindings;

import android.widget.TextView;

public class ContentBinding {
    public TextView statusText;
}
