// Stand-in for DivKit's DivVideoAttachable (a view that shows a DivPlayer; members abstract).
package com.yandex.div.core.player;

import div.VideoScale;

public interface DivVideoAttachable {
    void attach(DivPlayer player);

    void detach();

    DivPlayer getAttachedPlayer();

    void setScale(VideoScale scale);

    void setLooping(boolean looping);
}
