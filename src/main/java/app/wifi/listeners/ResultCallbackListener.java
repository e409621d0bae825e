/*
 * Receives the results of permission requests, content picks and an activity launch for the main
 * screen, and routes each one to the presenter. The action index decides how the untyped result is
 * cast: 0 expects a Boolean grant, 1 and 2 expect a Uri to scan, and any other index expects an
 * ActivityResult. The permission branch uses the presenter's pending permissionState to resume
 * whatever asked for the permission, then clears that state to NONE.
 */
package app.wifi.listeners;

import app.scan.ui.ScanController;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.compat.BitmapWriter;

import results.ResultCallback;

import prefs.storage.AppPreferences;

import app.databinding.MainBinding;
import app.databinding.ContentBinding;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter;

public final class ResultCallbackListener implements ResultCallback {

    public final MainActivity activity;
    public final int action;

    public ResultCallbackListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (action) {
            case 0: {
                // Unboxing means a null result throws NullPointerException here.
                boolean isGranted = (Boolean) result;
                ScanController presenter = activity.presenter;
                MainActivity permissionsActivity = presenter.activity;
                if (permissionsActivity != null) {
                    if (!isGranted) {
                        Toast.makeText(permissionsActivity.getApplicationContext(), R.string.perm_camera_blocked, Toast.LENGTH_LONG).show();
                        // A denial also clears the pending state, so a later grant cannot resume
                        // an old request.
                        presenter.permissionState = MainPresenter.PermissionTypes.NONE;
                        return;
                    }
                    // The pending permission state tells which action to resume.
                    switch (presenter.permissionState) {
                        case MainPresenter.PermissionTypes.CAMERA:
                            presenter.cameraHelper.startCamera(permissionsActivity);
                            break;
                        case MainPresenter.PermissionTypes.SAVE_QR_CODE:
                            Bitmap bitmap = presenter.pendingBitmap;
                            if (bitmap != null) {
                                // A failed write shows a long toast first, and the pending bitmap
                                // is cleared whether or not writing succeeded.
                                if (!BitmapWriter.write(permissionsActivity, bitmap)) {
                                    Context context2 = presenter.activity;
                                    Toast.makeText(context2.getApplicationContext(), R.string.could_not_scan_qr, Toast.LENGTH_LONG).show();
                                }
                                presenter.pendingBitmap = null;
                                break;
                            }
                            break;
                        case MainPresenter.PermissionTypes.READ_IMAGES:
                            permissionsActivity.openImagePicker();
                            break;
                        // A grant with no known pending state shows the blocked-camera toast.
                        default:
                            Toast.makeText(permissionsActivity.getApplicationContext(), R.string.perm_camera_blocked, Toast.LENGTH_LONG).show();
                            break;
                    }
                    presenter.permissionState = MainPresenter.PermissionTypes.NONE;
                    return;
                }
                return;
            }
            case 1: {
                Uri gallery = (Uri) result;
                // Indexes 1 and 2 both pass the picked Uri straight to the presenter's scanImage.
                activity.presenter.scanImage(gallery);
                return;
            }
            case 2: {
                Uri image = (Uri) result;
                activity.presenter.scanImage(image);
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                int resultCode = activityResult.resultCode;
                ScanController updatePresenter = activity.presenter;
                if (updatePresenter.activity != null) {
                    // The update prompt is switched off and version 9 is recorded, both in memory
                    // and in storage. This happens whenever the presenter holds an activity,
                    // regardless of the result code.
                    AppPreferences appPreferences = AppPreferences.getInstance();
                    appPreferences.askUpdateApp = false;
                    appPreferences.saveBoolean("PREF_ASK_UPDATE_APP", false);
                    AppPreferences versionPreferences = AppPreferences.getInstance();
                    versionPreferences.lastUpdateVersion = 9;
                    versionPreferences.prefs.edit().putInt("PREF_LAST_UPDATE_VERSION", 9).apply();
                }
                int resultMessage;
                // On success the status text changes and stops reacting to clicks, and a restart is
                // requested. Every other code shows the download-failure toast.
                if (resultCode == Activity.RESULT_OK) {
                    ((ContentBinding) ((MainBinding) activity.binding.main).content).statusText.setText(R.string.update_app_dialog_install_successful);
                    ((ContentBinding) ((MainBinding) activity.binding.main).content).statusText.setOnClickListener(null);
                    resultMessage = R.string.restart_app_need;
                } else {
                    resultMessage = R.string.download_fails;
                }
                // Either outcome ends with one long toast on the application context.
                Toast.makeText(activity.getApplicationContext(), resultMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
