package app.ads;

/** Banner host handed to the ad controllers: its navigator reaches the tab handler. */
public final class BannerHost {
    public final int kind;
    public final Object navigator;

    public BannerHost(int kind, Object navigator) {
        this.kind = kind;
        this.navigator = navigator;
    }
}
