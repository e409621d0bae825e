/*
 * When run, hands the price map to the activity, reached through the callback's controller. kind
 * is stored but not read here.
 */
package relay;

import app.scan.ui.HistoryActions;

import java.util.HashMap;

/** Hands the current price labels to the premium screen. */
public final class PricesRunnable implements Runnable {
    public final int kind;
    public final HistoryActions callback;
    public final HashMap prices;

    public PricesRunnable(int kind, HistoryActions callback, HashMap prices) {
        this.kind = kind;
        this.callback = callback;
        this.prices = prices;
    }

    @Override
    public void run() {
        callback.controller.activity.setPrices(prices);
    }
}
