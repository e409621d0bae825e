/*
 * Gives callers the platform's scroll-in-direction accessibility action through one static
 * accessor.
 */
package delegate;

import android.view.accessibility.AccessibilityNodeInfo;

/** API 34+ access to the scroll-in-direction action. */
public final class ScrollDirectionAction {
    public static AccessibilityNodeInfo.AccessibilityAction getAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
