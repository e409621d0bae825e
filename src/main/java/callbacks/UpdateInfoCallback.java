package callbacks;

import appupdate.PlayTask;

import presentation.UpdateState;

/** Keeps the latest update info in the update state (field e). */
public final class UpdateInfoCallback implements PlayTask.SuccessListener {
    public final int kind;
    public final UpdateState state;

    public UpdateInfoCallback(int kind, UpdateState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onSuccess(Object result) {
        state.info = result;
    }
}
