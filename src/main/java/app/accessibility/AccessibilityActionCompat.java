/*
 * Wraps a platform accessibility action together with its integer id, an optional ActionCommand
 * and an optional argument class. The static initializer builds one wrapper per standard action
 * and keeps the common ones in public constants. When a constant is not read from the platform,
 * the constructor builds a fresh AccessibilityAction from the id. equals and hashCode compare only
 * the wrapped action. toString prefers a symbolic name and falls back to the action's label.
 */
package app.accessibility;

import delegate.ScrollDirectionAction;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Compatibility class for AccessibilityAction.
 */
public final class AccessibilityActionCompat {

    /**
     * Holds an AccessibilityNodeInfo.AccessibilityAction, either passed in or built by the
     * constructor, so it is non-null after construction; getId and toString cast it to that type.
     */
    public final Object action;
    /**
     * Id given at construction; toString uses it for the symbolic name, while getId reads the id
     * from the wrapped action instead.
     */
    public final int actionId;
    /**
     * May be null, and every wrapper built in the static initializer passes null here.
     */
    public final ActionCommand command;
    /**
     * Argument class paired with the action; the static table sets it for granularity moves, HTML
     * element moves, set selection, set text, scroll to position, set progress and move window,
     * and leaves it null elsewhere.
     */
    public final Class viewCommandClass;

    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_LONG_CLICK;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_EXPAND;
    public static final AccessibilityActionCompat ACTION_COLLAPSE;
    public static final AccessibilityActionCompat ACTION_DISMISS;
    public static final AccessibilityActionCompat ACTION_SCROLL_TO_POSITION;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SCROLL_IN_DIRECTION;

    /**
     * Builds a wrapper with no label, command or argument class, so a new platform action is made
     * from the id alone.
     */
    public AccessibilityActionCompat(int actionId) {
        this(null, actionId, null, null, null);
    }

    /**
     * Same as the single-id form, but records an argument class for actions that take parameters.
     */
    public AccessibilityActionCompat(int actionId, Class viewCommandClass) {
        this(null, actionId, null, null, viewCommandClass);
    }

    /**
     * When action is null, a new AccessibilityAction is made from actionId and label, which may be
     * null; otherwise the given object is kept as is and label is ignored.
     */
    public AccessibilityActionCompat(Object action, int actionId, String label, ActionCommand command, Class klass) {
        this.actionId = actionId;
        this.command = command;
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.action = action;
        }
        this.viewCommandClass = klass;
    }

    static {
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SELECT);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION);
        ACTION_CLICK = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK);
        ACTION_LONG_CLICK = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY, MoveAtGranularityCommand.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY, MoveAtGranularityCommand.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, MoveHtmlCommand.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT, MoveHtmlCommand.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COPY);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PASTE);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CUT);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SET_SELECTION, SetSelectionCommand.class);
        ACTION_EXPAND = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_EXPAND);
        ACTION_COLLAPSE = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COLLAPSE);
        ACTION_DISMISS = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_DISMISS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SET_TEXT, SetTextCommand.class);

        // From here on, entries use android.R.id ids and platform action constants. Several
        // constants are read only when sdk is at least the level in their test.
        int sdk = Build.VERSION.SDK_INT;

        // Show on screen, scroll to position, the four scroll directions and context click read
        // their platform constants without an sdk test.
        AccessibilityNodeInfo.AccessibilityAction showOnScreen = AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN;
        new AccessibilityActionCompat(showOnScreen, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction scrollToPosition = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION;
        ACTION_SCROLL_TO_POSITION = new AccessibilityActionCompat(scrollToPosition, android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionCommand.class);
        AccessibilityNodeInfo.AccessibilityAction scrollUp = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP;
        ACTION_SCROLL_UP = new AccessibilityActionCompat(scrollUp, android.R.id.accessibilityActionScrollUp, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction scrollLeft = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT;
        new AccessibilityActionCompat(scrollLeft, android.R.id.accessibilityActionScrollLeft, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction scrollDown = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN;
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(scrollDown, android.R.id.accessibilityActionScrollDown, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction scrollRight = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT;
        new AccessibilityActionCompat(scrollRight, android.R.id.accessibilityActionScrollRight, null, null, null);
        // Page actions need sdk 29. On sdk 28, pageUp is null, so the constructor creates
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null) instead.
        AccessibilityNodeInfo.AccessibilityAction pageUp = sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null;
        new AccessibilityActionCompat(pageUp, android.R.id.accessibilityActionPageUp, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction pageDown = sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null;
        new AccessibilityActionCompat(pageDown, android.R.id.accessibilityActionPageDown, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction pageLeft = sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null;
        new AccessibilityActionCompat(pageLeft, android.R.id.accessibilityActionPageLeft, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction pageRight = sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null;
        new AccessibilityActionCompat(pageRight, android.R.id.accessibilityActionPageRight, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction contextClick = AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK;
        new AccessibilityActionCompat(contextClick, android.R.id.accessibilityActionContextClick, null, null, null);
        // Set progress is gated at 24 and move window at 26, and both carry argument classes.
        AccessibilityNodeInfo.AccessibilityAction setProgress = sdk >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null;
        new AccessibilityActionCompat(setProgress, android.R.id.accessibilityActionSetProgress, null, null, SetProgressCommand.class);
        AccessibilityNodeInfo.AccessibilityAction moveWindow = sdk >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null;
        new AccessibilityActionCompat(moveWindow, android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowCommand.class);
        // Tooltip actions are gated at 28, press-and-hold and IME enter at 30, drag actions at 32,
        // and text suggestions at 33.
        AccessibilityNodeInfo.AccessibilityAction showTooltip = sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null;
        new AccessibilityActionCompat(showTooltip, android.R.id.accessibilityActionShowTooltip, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction hideTooltip = sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null;
        new AccessibilityActionCompat(hideTooltip, android.R.id.accessibilityActionHideTooltip, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction pressAndHold = sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null;
        new AccessibilityActionCompat(pressAndHold, android.R.id.accessibilityActionPressAndHold, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction imeEnter = sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null;
        new AccessibilityActionCompat(imeEnter, android.R.id.accessibilityActionImeEnter, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction dragStart = sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null;
        new AccessibilityActionCompat(dragStart, android.R.id.accessibilityActionDragStart, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction dragDrop = sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null;
        new AccessibilityActionCompat(dragDrop, android.R.id.accessibilityActionDragDrop, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction dragCancel = sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null;
        new AccessibilityActionCompat(dragCancel, android.R.id.accessibilityActionDragCancel, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction showTextSuggestions = sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null;
        new AccessibilityActionCompat(showTextSuggestions, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // On sdk 34 and above, the action comes from ScrollDirectionAction.getAction(); below
        // that, the constructor builds one from the id.
        AccessibilityNodeInfo.AccessibilityAction scrollInDirection = sdk >= 34 ? ScrollDirectionAction.getAction() : null;
        ACTION_SCROLL_IN_DIRECTION = new AccessibilityActionCompat(scrollInDirection, android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    /**
     * Reads the id from the wrapped platform action rather than from actionId; the two match
     * whenever the constructor built the action.
     */
    public final int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped actions are equal; actionId, command and
        // viewCommandClass are not compared.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) obj).action;
        Object thisAction = this.action;
        if (thisAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!thisAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the wrapped action, which keeps hashCode consistent with equals.
        Object thisAction = this.action;
        if (thisAction != null) {
            return thisAction.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // The name comes from the stored actionId, not from the wrapped action's id.
        String name = ActionNames.symbolicName(this.actionId);
        // For an id reported as ACTION_UNKNOWN whose action has a label, the label is printed
        // instead, for example "AccessibilityActionCompat: Archive". With no label, ACTION_UNKNOWN
        // itself is printed.
        if (name.equals("ACTION_UNKNOWN")) {
            Object thisAction = this.action;
            if (((AccessibilityNodeInfo.AccessibilityAction) thisAction).getLabel() != null) {
                return sb.append(((AccessibilityNodeInfo.AccessibilityAction) thisAction).getLabel().toString()).toString();
            }
        }
        return sb.append(name).toString();
    }
}
