package app.random;

/** Marks a Random that draws from the shared source. */
public final class RandomGuard {
}
