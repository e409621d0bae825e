// Stand-in for DivKit's LoadReference (handle of an image load).
package com.yandex.div.core.images;

public interface LoadReference {
    void cancel();
}
