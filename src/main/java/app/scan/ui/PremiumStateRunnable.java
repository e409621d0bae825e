package app.scan.ui;

/** Publishes the premium state: kind 0 turns it on, kind 1 turns it off. */
public final class PremiumStateRunnable implements Runnable {
    public final HistoryActions callback;
    public final int kind;

    public PremiumStateRunnable(HistoryActions callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callback.controller.onPremiumChanged();
        } else {
            callback.controller.disablePremium();
        }
    }
}
