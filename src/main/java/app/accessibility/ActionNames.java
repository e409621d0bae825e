/*
 * Turns an accessibility action id into a readable name such as "ACTION_CLICK". Ids with exactly
 * one set bit are named by that bit's position in BIT_NAMES. Every other id is matched against the
 * framework's action resource ids. Anything left over gives "ACTION_UNKNOWN".
 */
package app.accessibility;

/**
 * Symbolic names of the accessibility action ids that AccessibilityActionCompat builds.
 */
public final class ActionNames {

    /**
     * Indexed by bit position, so entry n names the id 1 << n: FOCUS is 1, CLICK is 16 (bit 4) and
     * SET_TEXT is bit 21. Reordering or inserting entries changes every name after that point.
     */
    private static final String[] BIT_NAMES = {"FOCUS", "CLEAR_FOCUS", "SELECT", "CLEAR_SELECTION", "CLICK",
            "LONG_CLICK", "ACCESSIBILITY_FOCUS", "CLEAR_ACCESSIBILITY_FOCUS", "NEXT_AT_MOVEMENT_GRANULARITY",
            "PREVIOUS_AT_MOVEMENT_GRANULARITY", "NEXT_HTML_ELEMENT", "PREVIOUS_HTML_ELEMENT", "SCROLL_FORWARD",
            "SCROLL_BACKWARD", "COPY", "PASTE", "CUT", "SET_SELECTION", "EXPAND", "COLLAPSE", "DISMISS", "SET_TEXT"};

    /**
     * Zero and negative ids fail the first test and go straight to the switch.
     */
    public static String symbolicName(int id) {
        // Example: id 32 has one set bit with 5 trailing zeros, so it gives "ACTION_LONG_CLICK".
        // Id 3 has two bits and falls through, as does a single bit at position 22 or higher.
        if (id > 0 && Integer.bitCount(id) == 1 && Integer.numberOfTrailingZeros(id) < BIT_NAMES.length) {
            return "ACTION_" + BIT_NAMES[Integer.numberOfTrailingZeros(id)];
        }
        // Reached only after the bit test, so any single-bit id below 1 << 22 is named from the
        // table even if it were also listed here.
        switch (id) {
            case android.R.id.accessibilityActionShowOnScreen: return "ACTION_SHOW_ON_SCREEN";
            case android.R.id.accessibilityActionScrollToPosition: return "ACTION_SCROLL_TO_POSITION";
            case android.R.id.accessibilityActionScrollUp: return "ACTION_SCROLL_UP";
            case android.R.id.accessibilityActionScrollLeft: return "ACTION_SCROLL_LEFT";
            case android.R.id.accessibilityActionScrollDown: return "ACTION_SCROLL_DOWN";
            case android.R.id.accessibilityActionScrollRight: return "ACTION_SCROLL_RIGHT";
            case android.R.id.accessibilityActionPageUp: return "ACTION_PAGE_UP";
            case android.R.id.accessibilityActionPageDown: return "ACTION_PAGE_DOWN";
            case android.R.id.accessibilityActionPageLeft: return "ACTION_PAGE_LEFT";
            case android.R.id.accessibilityActionPageRight: return "ACTION_PAGE_RIGHT";
            case android.R.id.accessibilityActionContextClick: return "ACTION_CONTEXT_CLICK";
            case android.R.id.accessibilityActionSetProgress: return "ACTION_SET_PROGRESS";
            case android.R.id.accessibilityActionMoveWindow: return "ACTION_MOVE_WINDOW";
            case android.R.id.accessibilityActionShowTooltip: return "ACTION_SHOW_TOOLTIP";
            case android.R.id.accessibilityActionHideTooltip: return "ACTION_HIDE_TOOLTIP";
            case android.R.id.accessibilityActionPressAndHold: return "ACTION_PRESS_AND_HOLD";
            case android.R.id.accessibilityActionImeEnter: return "ACTION_IME_ENTER";
            case android.R.id.accessibilityActionDragStart: return "ACTION_DRAG_START";
            case android.R.id.accessibilityActionDragDrop: return "ACTION_DRAG_DROP";
            case android.R.id.accessibilityActionDragCancel: return "ACTION_DRAG_CANCEL";
            case android.R.id.accessibilityActionShowTextSuggestions: return "ACTION_SHOW_TEXT_SUGGESTIONS";
            case android.R.id.accessibilityActionScrollInDirection: return "ACTION_SCROLL_IN_DIRECTION";
            // Ids in neither the table nor this list end here, including 0.
            default: return "ACTION_UNKNOWN";
        }
    }
}
