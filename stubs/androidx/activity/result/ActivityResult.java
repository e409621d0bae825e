// Stand-in for AndroidX's ActivityResult: the result code and data an activity returned.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int b;
    public final Intent a;

    public ActivityResult(int resultCode, Intent data) {
        this.b = resultCode;
        this.a = data;
    }
}
