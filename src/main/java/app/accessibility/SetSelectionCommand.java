/*
 * Argument type that AccessibilityActionCompat pairs with the set selection action.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class SetSelectionCommand extends ActionArguments {}
