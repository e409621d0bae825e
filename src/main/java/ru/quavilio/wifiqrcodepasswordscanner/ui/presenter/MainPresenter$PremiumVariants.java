package ru.quavilio.wifiqrcodepasswordscanner.ui.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface MainPresenter$PremiumVariants {
    int WEEKLY = 0;
    int YEARLY = 1;
    int ONE_TIME = 2;
}
