package F;

/** Kind callback bound to the navigator (navigator field f). */
public final class c_2 {
    public final int kind;
    public final Object navigator;

    public c_2(int kind, Object navigator) {
        this.kind = kind;
        this.navigator = navigator;
    }
}
