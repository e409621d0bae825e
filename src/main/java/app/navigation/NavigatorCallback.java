package app.navigation;

/** Kind callback bound to the navigator: its adCallback (kind 4) and the ad controllers' banner host (kind 10). */
public final class NavigatorCallback {
    public final int kind;
    public final Object navigator;

    public NavigatorCallback(int kind, Object navigator) {
        this.kind = kind;
        this.navigator = navigator;
    }
}
