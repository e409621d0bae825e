package views;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static WeakHashMap viewMap = new WeakHashMap();
}
