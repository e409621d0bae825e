package div;

/** How a video fills its view. */
public enum VideoScale {
    FILL, NO_SCALE, FIT
}
