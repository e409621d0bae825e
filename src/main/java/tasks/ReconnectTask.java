/*
 * A Runnable that retries the billing connection for one BillingManager, passing a CallbackAdapter
 * of kind 11. A SecurityException from that call is not rethrown; the manager schedules another
 * attempt instead.
 */
package tasks;

import app.billing.BillingManager;

import ui.bridge.CallbackAdapter;

/** Connects the manager's billing client again, as BillingManager's constructor does. */
public final class ReconnectTask implements Runnable {
    public final int kind;
    public final BillingManager manager;

    public ReconnectTask(int kind, BillingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.billingClient.h(new CallbackAdapter(11, manager));
        } catch (SecurityException e) {
            manager.scheduleReconnect();
        }
    }
}
