// Stand-in for AndroidX's vibration-effect helper: the 200 ms one-shot effect.
package C3;

import android.os.VibrationEffect;

public final class a_2 {
    public static VibrationEffect j() {
        return VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
