/*
 * Argument type that AccessibilityActionCompat pairs with the set text action.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class SetTextCommand extends ActionArguments {}
