package app.widget;

import android.content.Intent;
import android.os.Bundle;

import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory;

/**
 * Reads a history entry from the activity intent (EXTRA_QR_CODE) or the widget's fill-in extras
 * (EXTRA_SHOW_QR_CODE). API 33+.
 */
public final class IntentHistory {
    public static Object getScanHistory(Intent intent) {
        return intent.getSerializableExtra("ru.quavilio.wifiqrcodepasswordscanner.EXTRA_QR_CODE", WiFiScanHistory.class);
    }

    public static Object fromBundle(Bundle extras) {
        return extras.getSerializable("ru.quavilio.wifiqrcodepasswordscanner.EXTRA_SHOW_QR_CODE", WiFiScanHistory.class);
    }
}
