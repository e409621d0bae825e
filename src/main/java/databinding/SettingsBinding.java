/*
 * Holds the debug dialog's root layout, its debug switch and the nested item binding, all fixed at
 * construction; nothing here inflates or finds views.
 */
package databinding;

import android.widget.LinearLayout;

import bindings.ItemBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Binding of the debug dialog.
 */
public class SettingsBinding {
    public final LinearLayout root;
    public final MaterialSwitch switchDebug;
    public final ItemBinding info;

    public SettingsBinding(LinearLayout root, MaterialSwitch switchDebug, ItemBinding info) {
        this.root = root;
        this.switchDebug = switchDebug;
        this.info = info;
    }
}
