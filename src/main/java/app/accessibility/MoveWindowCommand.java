/*
 * Argument type that AccessibilityActionCompat pairs with the move window action.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class MoveWindowCommand extends ActionArguments {}
