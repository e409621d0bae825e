package adapters;

import appupdate.PlayTask;

/** Task success listener that hands the result to its delegate. */
public final class SuccessListenerAdapter implements PlayTask.SuccessListener {
    public final int kind;
    public final Object delegate;

    public SuccessListenerAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        ((PlayTask.SuccessListener) delegate).onSuccess(result);
    }
}
