package compat;

/** Base of the typed argument holders of accessibility actions. */
public abstract class ActionArguments {
}
