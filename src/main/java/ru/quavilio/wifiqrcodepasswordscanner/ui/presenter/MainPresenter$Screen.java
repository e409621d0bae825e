package ru.quavilio.wifiqrcodepasswordscanner.ui.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface MainPresenter$Screen {
    int MAIN = 0;
    int ONBOARDING = 1;
    int PREMIUM = 2;
    int SCAN_RESULT = 3;
    int WIFI_CONNECT = 4;
    int NONE = -1;
}
