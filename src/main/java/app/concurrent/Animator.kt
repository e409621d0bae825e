package app.concurrent

/** A running animation or request future (Delegate.createAnimator, RequestMonitor.requests). */
interface Animator
