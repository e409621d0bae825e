/*
 * Argument type that AccessibilityActionCompat pairs with the set progress action.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class SetProgressCommand extends ActionArguments {}
