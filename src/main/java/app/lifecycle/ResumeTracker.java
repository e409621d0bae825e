package app.lifecycle;

/** Whether the observed lifecycle is between start and stop. */
public final class ResumeTracker {
    public boolean resumed;
}
