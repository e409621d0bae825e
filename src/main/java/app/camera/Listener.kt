package app.camera

/** A listener handed to a Delegate. */
interface Listener
