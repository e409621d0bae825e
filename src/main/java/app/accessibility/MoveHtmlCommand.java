/*
 * Argument type linked to the next and previous HTML element actions.
 */
package app.accessibility;

import compat.ActionArguments;

public abstract class MoveHtmlCommand extends ActionArguments {}
