package toggles;

import android.content.pm.ApplicationInfo;
import android.view.View;

import app.scan.ui.ScanController;

import com.google.android.material.materialswitch.MaterialSwitch;

import databinding.SettingsBinding;

import prefs.storage.AppPreferences;

/**
 * Kind 1: the debug dialog's switch. Debug purchases can be turned on or off only in a debuggable
 * app; otherwise the switch goes back to the stored value.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final ScanController presenter;
    public final SettingsBinding binding;

    public SwitchClickListener(int kind, ScanController presenter, SettingsBinding binding) {
        this.kind = kind;
        this.presenter = presenter;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        MaterialSwitch debugSwitch = binding.switchDebug;
        AppPreferences prefs = AppPreferences.getInstance();
        if (presenter.activity != null
            && (presenter.activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            prefs.debugPurchases = debugSwitch.isChecked();
            prefs.saveBoolean("PREF_DEBUG_PURCHASES", prefs.debugPurchases);
        }
        debugSwitch.setChecked(prefs.debugPurchases);
    }
}
