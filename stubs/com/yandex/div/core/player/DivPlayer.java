// Stand-in for DivKit's DivPlayer (members abstract, so the forwarding helpers cannot recurse).
package com.yandex.div.core.player;

public interface DivPlayer {
    void play();

    void pause();

    void release();

    void seek(long toMs);

    void setMuted(boolean muted);

    void addObserver(Observer observer);

    interface Observer {
    }
}
