package B5;

import java.util.Random;

/** Per-thread values; kind 2 holds a java.util.Random. */
public final class c_2 extends ThreadLocal {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }

    @Override
    protected Object initialValue() {
        return a == 2 ? new Random() : null;
    }
}
