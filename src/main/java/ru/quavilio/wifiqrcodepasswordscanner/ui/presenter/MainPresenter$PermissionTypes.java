package ru.quavilio.wifiqrcodepasswordscanner.ui.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface MainPresenter$PermissionTypes {
    int CAMERA = 0;
    int SAVE_QR_CODE = 1;
    int READ_IMAGES = 2;
    int NONE = -1;
}
