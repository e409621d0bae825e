/*
 * Argument type linked to the movement-granularity actions in AccessibilityActionCompat.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class MoveAtGranularityCommand extends ActionArguments {}
