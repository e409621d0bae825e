// Stand-in for DivKit's view-pool ViewFactory.
package com.yandex.div.internal.viewpool;

import android.view.View;

public interface ViewFactory {
    View createView();
}
