package presentation;

import adapters.SuccessListenerAdapter;

import appupdate.UpdateManager;

import callbacks.UpdateInfoCallback;

import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

import tasks.CallbackExecutors;

/** In-app update state: the UpdateListener, the UpdateManager and the latest UpdateInfo. */
public final class UpdateState {
    public Object listener;
    public Object manager;
    public Object info;

    /** Builds the manager and listener and asks the store for update info once. */
    public void request(MainActivity activity) {
        UpdateManager manager = new UpdateManager(activity.getApplicationContext());
        this.manager = manager;
        listener = new UpdateListener(activity.presenter);
        manager.requestUpdateInfo().addListener(CallbackExecutors.mainThread,
            new SuccessListenerAdapter(17, new UpdateInfoCallback(1, this)));
    }
}
