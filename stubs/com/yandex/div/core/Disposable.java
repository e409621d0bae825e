// Stand-in for DivKit's Disposable (undoes a registration).
package com.yandex.div.core;

public interface Disposable {
    void close();
}
