/*
 * Argument type that AccessibilityActionCompat pairs with the scroll to position action.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class ScrollToPositionCommand extends ActionArguments {}
