// Stand-in for DivKit's ReleaseManager (releases the views bound to a lifecycle owner when it is destroyed).
package com.yandex.div.core.view2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReleaseManager {
    public final HashMap<LifecycleOwner, ArrayList<Object>> views = new HashMap<>();
    public final ArrayList<Object> released = new ArrayList<>();

    public void observe(LifecycleOwner owner, Object view) {
        ArrayList<Object> list = views.get(owner);
        if (list == null) views.put(owner, list = new ArrayList<>());
        list.add(view);
    }

    public static void releaseOnDestroy(ReleaseManager manager, LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && manager.views.containsKey(owner)) {
            manager.released.addAll(manager.views.remove(owner));
        }
    }
}
