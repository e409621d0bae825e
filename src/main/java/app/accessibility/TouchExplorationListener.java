/*
 * Reacts to touch exploration changes by switching whether the dropdown icon is important for
 * accessibility. It does this only when the controller has a text view and that text view is not
 * editable. The controller is reached through the holder's delegate. Equality and hashing both
 * follow the holder.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import compat.TextFields;

import dropdown.DropdownIconController;

import holder.DelegateHolder;

/**
 * Makes the dropdown icon reachable for accessibility only while touch exploration is off
 * and the text field is not editable.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final DelegateHolder helper;

    public TouchExplorationListener(DelegateHolder helper) {
        this.helper = helper;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // helper.delegate must be a DropdownIconController, or this cast throws.
        DropdownIconController controller = (DropdownIconController) this.helper.delegate;
        AutoCompleteTextView autoCompleteTextView = controller.textView;
        // With no text view yet, the icon's importance is left unchanged.
        if (autoCompleteTextView == null) {
            return;
        }
        // Editable fields also leave the icon's importance unchanged.
        if (TextFields.isEditable(autoCompleteTextView)) {
            return;
        }
        View iconView = controller.iconView;
        // When touch exploration is turned on, the icon is hidden from accessibility (NO); when it
        // is turned off, the icon is exposed (YES).
        int importance = enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        iconView.setImportantForAccessibility(importance);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Listeners that wrap equal holders compare equal and hash alike.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.helper.equals(((TouchExplorationListener) obj).helper);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.helper.hashCode();
    }
}
