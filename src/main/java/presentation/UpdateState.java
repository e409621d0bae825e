package presentation;

import adapters.SuccessListenerAdapter;

import appupdate.UpdateManager;

import callbacks.UpdateInfoCallback;

import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

import tasks.CallbackExecutors;

/** In-app update state: c the UpdateListener, d the UpdateManager, e the latest UpdateInfo. */
public final class UpdateState {
    public Object c;
    public Object d;
    public Object e;

    /** Builds the manager and listener and asks the store for update info once. */
    public void request(MainActivity activity) {
        UpdateManager manager = new UpdateManager(activity.getApplicationContext());
        d = manager;
        c = new UpdateListener(activity.presenter);
        manager.requestUpdateInfo().addListener(CallbackExecutors.mainThread,
            new SuccessListenerAdapter(17, new UpdateInfoCallback(1, this)));
    }
}
