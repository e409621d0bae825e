package r1;

/** Banner host handed to the ad controllers: its navigator reaches the tab handler. */
public final class g_2 {
    public final int kind;
    public final Object navigator;

    public g_2(int kind, Object navigator) {
        this.kind = kind;
        this.navigator = navigator;
    }
}
