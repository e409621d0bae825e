package ru.quavilio.wifiqrcodepasswordscanner.ui.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface MainPresenter$MenuTab {
    int SCANNER = 0;
    int HISTORY = 1;
    int SETTINGS = 2;
    int NONE = -1;
}
