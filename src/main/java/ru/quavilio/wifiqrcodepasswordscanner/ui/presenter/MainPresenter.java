/*
 * Groups the integer constants used by the main screen's presenter into source-retained annotation
 * types, so they act as plain int constants.
 */
package ru.quavilio.wifiqrcodepasswordscanner.ui.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The values that the main screen's presenter (ScanController) works with.
 */
public final class MainPresenter {
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Screen {
        /**
         * PremiumTest expects state 0, MAIN, after the premium screen is closed.
         */
        int MAIN = 0;
        int ONBOARDING = 1;
        int PREMIUM = 2;
        int SCAN_RESULT = 3;
        int WIFI_CONNECT = 4;
        int NONE = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MenuTab {
        /**
         * These values match the tab positions that MainActivity adds, in the same order.
         */
        int SCANNER = 0;
        int HISTORY = 1;
        int SETTINGS = 2;
        int NONE = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface PermissionTypes {
        int CAMERA = 0;
        int SAVE_QR_CODE = 1;
        int READ_IMAGES = 2;
        int NONE = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface PremiumVariants {
        /**
         * The order matches MainActivity's PLAN_VIEWS and PLAN_IDS, so a variant also works as an
         * array index.
         */
        int WEEKLY = 0;
        int YEARLY = 1;
        int ONE_TIME = 2;
    }
}
