package app.events

/** A back-gesture step handed to DelegatingOperation.handleBackEvent. */
class BackEvent
