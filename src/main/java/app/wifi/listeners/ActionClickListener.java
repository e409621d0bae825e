/*
 * Handles clicks for many buttons of the main screen with one listener class. Each instance stores
 * the host activity and an action index, and onClick dispatches on that index to the matching
 * presenter call or view change. Most branches first read the presenter's activity and do nothing
 * when it is null, so a click that arrives while the presenter holds no activity is dropped.
 * Several indexes share one effect, such as going back, opening the premium screen, opening the
 * gallery picker, toggling save-scanned or toggling password visibility. Branches that launch
 * other apps either catch ActivityNotFoundException or check resolution first, and report a
 * failure with a toast.
 */
package app.wifi.listeners;

import app.scan.ui.ScanController;
import app.scan.ui.ScanViewUpdater;
import app.scan.ui.DialogClickListener;
import app.delegate.CameraHelper;
import app.ui.history.RowClickListener;
import app.compat.ViewLookup;
import prefs.storage.AppPreferences;

import app.databinding.MainBinding;
import app.databinding.OverlayBinding;
import app.databinding.ResultBinding;

import dialogs.AlertDialogBuilder;
import dialogs.PopupDialog;
import dialogs.DialogParams;

import markup.HtmlParser;

import tasks.ActionRunnable;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chosen at construction. Values 0 to 28 each have their own branch, and any other value opens
     * the premium screen just as 1, 10 and 14 do.
     */
    public final int action;
    /**
     * The presenter and the view bindings are read from this activity on each click, so the
     * branches see whatever presenter the activity holds at that moment.
     */
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Indexes 0 and 5 both forward to the presenter's back handling.
                activity.presenter.onBackPressed();
                break;
            case 1: {
                ScanController premiumPresenter = activity.presenter;
                // The same guarded premium-screen call appears for 1, 10, 14 and the default
                // branch, and each of them passes false.
                if (premiumPresenter.activity != null) {
                    premiumPresenter.showPremiumScreen(false);
                    break;
                }
                break;
            }
            case 2: {
                // Hides the theme panel directly on the activity, with no presenter check.
                activity.hideThemePanel();
                break;
            }
            case 3: {
                ScanController modePresenter = activity.presenter;
                if (modePresenter.activity != null) {
                    // Index 3 turns night mode off and index 4 turns it on, each only while the
                    // presenter has an activity.
                    modePresenter.setNightMode(false);
                    break;
                }
                break;
            }
            case 4: {
                ScanController modePresenter2 = activity.presenter;
                if (modePresenter2.activity != null) {
                    modePresenter2.setNightMode(true);
                    break;
                }
                break;
            }
            case 5:
                activity.presenter.onBackPressed();
                break;
            case 6: {
                ScanController shareWiFiPresenter = activity.presenter;
                Context shareWiFiContext = shareWiFiPresenter.activity;
                if (shareWiFiContext != null) {
                    // Without a selected network there is nothing to send, so the else branch
                    // shows a short toast instead of opening the chooser.
                    WiFiInformation wiFiInformation = shareWiFiPresenter.selectedWifi;
                    if (wiFiInformation != null) {
                        Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
                        // The calling package is stored under both the androidx and the older
                        // support-library extra keys, so receivers reading either key find it.
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", shareWiFiContext.getPackageName());
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", shareWiFiContext.getPackageName());
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // Walk the context wrappers to find the calling activity.
                        Context context = shareWiFiContext;
                        Activity callingActivity;
                        // The loop stops at the first Activity in the wrapper chain. A context
                        // that is not a ContextWrapper ends the walk with null, and then the
                        // calling-activity extras are skipped.
                        while (true) {
                            if (!(context instanceof ContextWrapper)) {
                                callingActivity = null;
                                break;
                            } else if (context instanceof Activity) {
                                callingActivity = (Activity) context;
                                break;
                            } else {
                                context = ((ContextWrapper) context).getBaseContext();
                            }
                        }
                        if (callingActivity != null) {
                            ComponentName componentName = callingActivity.getComponentName();
                            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                        }
                        // Only the selected network's password text is placed in the intent, typed
                        // as plain text.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) wiFiInformation.password());
                        shareIntent.setType("text/plain");
                        CharSequence chooserTitle = shareWiFiContext.getText(R.string.share_to);
                        try {
                            // Re-setting ACTION_SEND and dropping any stream extra, ClipData and
                            // read-URI grant flag keeps the intent a pure text share, so no
                            // content URI permission goes with it.
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.removeExtra(Intent.EXTRA_STREAM);
                            shareIntent.setClipData(null);
                            shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The chooser lets the user pick a target each time. If no activity
                            // accepts the intent, the catch shows a long toast on the application
                            // context.
                            shareWiFiContext.startActivity(Intent.createChooser(shareIntent, chooserTitle));
                            break;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(shareWiFiContext.getApplicationContext(), R.string.app_not_found, Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        Toast.makeText(shareWiFiContext.getApplicationContext(), R.string.nothing_to_share, Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    break;
                }
            }
            case 7: {
                // Indexes 7 and 8 run the same toggle on the result screen's password field.
                TextView psView = (TextView) ((ResultBinding) activity.binding.result).passwordField;
                // Toggles between the hidden-password input type and TYPE_NULL. Any other current
                // type switches to the hidden password, so the first press from an unexpected type
                // never shows it.
                if (psView.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    psView.setInputType(InputType.TYPE_NULL);
                    break;
                } else {
                    psView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                }
            }
            case 8: {
                TextView psView2 = (TextView) ((ResultBinding) activity.binding.result).passwordField;
                if (psView2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    psView2.setInputType(InputType.TYPE_NULL);
                    break;
                } else {
                    psView2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                }
            }
            case 9: {
                ScanController weeklyPresenter = activity.presenter;
                MainActivity weeklyActivity = weeklyPresenter.activity;
                if (weeklyActivity != null) {
                    // Indexes 9, 15 and 26 store plan indexes 0, 1 and 2 in the presenter's
                    // loadingFlag and pass the same index to the activity, which keeps the two in
                    // step.
                    weeklyPresenter.loadingFlag = 0;
                    weeklyActivity.setSelectedPlan(0);
                    break;
                }
                break;
            }
            case 10: {
                ScanController premiumPresenter = activity.presenter;
                if (premiumPresenter.activity != null) {
                    premiumPresenter.showPremiumScreen(false);
                    break;
                }
                break;
            }
            case 11: {
                ScanController onboardingPresenter = activity.presenter;
                if (onboardingPresenter.activity != null) {
                    AppPreferences appPreferences = AppPreferences.getInstance();
                    // The flag is set in the in-memory preferences and also persisted under its
                    // key, so onboarding is marked as shown before either next screen opens.
                    appPreferences.onboardingShown = true;
                    appPreferences.saveBoolean("PREF_ONBOARDING_SHOWED", true);
                    // When premium is active, the premium screen is skipped and the presenter
                    // state is reset; in every other case the premium screen is shown.
                    if (AppPreferences.getInstance().premiumActive) {
                        onboardingPresenter.resetState();
                        break;
                    } else {
                        onboardingPresenter.showPremiumScreen(false);
                        break;
                    }
                }
                break;
            }
            case 12: {
                ScanController flashPresenter = activity.presenter;
                CameraHelper cameraHelper = flashPresenter.cameraHelper;
                if (flashPresenter.activity == null) {
                    return;
                }
                // Without a bound camera the press does nothing. With a camera, a device that
                // lacks a flash unit gets a toast instead of a torch change.
                if (((LifecycleCamera) cameraHelper.camera) != null) {
                    ScanViewUpdater viewUpdater = (ScanViewUpdater) cameraHelper.viewUpdater;
                    if (((LifecycleCamera) cameraHelper.camera) == null || !((LifecycleCamera) cameraHelper.camera).cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.hasFlashUnit()) {
                        viewUpdater.showToast(R.string.camera_no_flash);
                        return;
                    } else {
                        // The torch state decides the toggle: a value of 0 enables the torch and
                        // any other value disables it. The icon is picked from that same
                        // pre-toggle value, so a state of 0 shows the flash-off drawable.
                        LiveData flashValue = ((LifecycleCamera) cameraHelper.camera).cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.getTorchState();
                        // A torch state that has not been published yet is treated the same as a
                        // missing flash.
                        if (flashValue.getValue() == null) {
                            viewUpdater.showToast(R.string.camera_no_flash);
                            return;
                        }
                        ((LifecycleCamera) cameraHelper.camera).cameraUseCaseAdapter.cameraControl.enableTorch(((Integer) flashValue.getValue()).intValue() == 0);
                        viewUpdater.showDrawable(((Integer) flashValue.getValue()).intValue() == 0 ? R.drawable.ic_round_flash_off : R.drawable.ic_round_flash_on);
                    }
                }
                break;
            }
            case 13:
                // Indexes 13, 16 and 23 all open the gallery picker through the presenter.
                activity.presenter.startGalleryPicker();
                break;
            case 14: {
                ScanController premiumPresenter = activity.presenter;
                if (premiumPresenter.activity != null) {
                    premiumPresenter.showPremiumScreen(false);
                    break;
                }
                break;
            }
            case 15: {
                ScanController yearlyPresenter = activity.presenter;
                MainActivity yearlyActivity = yearlyPresenter.activity;
                if (yearlyActivity != null) {
                    yearlyPresenter.loadingFlag = 1;
                    yearlyActivity.setSelectedPlan(1);
                    break;
                }
                break;
            }
            case 16:
                activity.presenter.startGalleryPicker();
                break;
            case 17: {
                TabLayout tabs = (TabLayout) ((MainBinding) activity.binding.main).tabLayout;
                // Switches the main tab bar to the scanner tab, and the true argument also moves
                // the selection indicator.
                tabs.selectTab(tabs.getTabAt(MainPresenter.MenuTab.SCANNER), true);
                break;
            }
            case 18: {
                ScanController zoomInPresenter = activity.presenter;
                if (zoomInPresenter.activity != null) {
                    // Indexes 18 and 19 zoom the camera in and out by the same step of 0.25, in
                    // opposite directions.
                    zoomInPresenter.cameraHelper.zoomBy(0.25f);
                    break;
                }
                break;
            }
            case 19: {
                ScanController zoomOutPresenter = activity.presenter;
                if (zoomOutPresenter.activity != null) {
                    zoomOutPresenter.cameraHelper.zoomBy(-0.25f);
                    break;
                }
                break;
            }
            case 20: {
                ScanController feedbackPresenter = activity.presenter;
                Context feedbackContext = feedbackPresenter.activity;
                if (feedbackContext != null) {
                    // Pairing a mailto URI with ACTION_SENDTO limits the chooser to apps that
                    // handle email.
                    Uri mailTo = Uri.fromParts("mailto", "feedback@support.example", null);
                    Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, mailTo);
                    String[] recipients = {"feedback@support.example"};
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Wi-Fi QR code password scanner feedback");
                    StringBuilder message = new StringBuilder();
                    // The body starts with several line breaks that leave room for the user's own
                    // text. After them comes a small-print block of app, device, Android and
                    // locale details, separated by HTML line breaks.
                    message.append("<br><br><br><br><br>");
                    message.append("<small>");
                    message.append("------------------------------------------------------------------------");
                    message.append("<br>");
                    message.append(" App ID: ");
                    message.append(feedbackContext.getPackageName());
                    message.append("<br>");
                    message.append("Manufacturer: ");
                    message.append(Build.MANUFACTURER);
                    message.append(" ");
                    message.append("Model: ");
                    message.append(Build.MODEL);
                    message.append("<br>");
                    message.append("Android version: ");
                    message.append(Build.VERSION.RELEASE);
                    message.append(" - ");
                    message.append(Build.VERSION.SDK_INT);
                    message.append("<br>");
                    message.append("App version: 1.0.9 - 9");
                    message.append("<br>");
                    message.append("Locale: ");
                    message.append(Locale.getDefault());
                    message.append(" - ");
                    message.append(Locale.getDefault().getDisplayLanguage());
                    message.append("<br>");
                    message.append("</small>");
                    String str = message.toString();
                    // The HTML is converted to styled text before sending: through HtmlParser on
                    // API 24 and above, and through the older Html.fromHtml overload below that.
                    feedbackIntent.putExtra(Intent.EXTRA_TEXT, Build.VERSION.SDK_INT >= 24 ? HtmlParser.parse(str) : Html.fromHtml(str));
                    try {
                        feedbackContext.startActivity(Intent.createChooser(feedbackIntent, feedbackContext.getString(R.string.feedback_send)));
                        break;
                    } catch (ActivityNotFoundException e) {
                        // This toast uses the presenter's activity as context, while the share
                        // branches use the application context.
                        Toast.makeText(feedbackContext, R.string.email_app_not_found, Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    break;
                }
            }
            case 21: {
                ScanController shareAppPresenter = activity.presenter;
                Context shareAppContext = shareAppPresenter.activity;
                if (shareAppContext != null) {
                    // The share text fills a string template with the app title and a store link.
                    String message2 = shareAppContext.getString(R.string.share_app_template, new Object[]{shareAppContext.getString(R.string.app_title_scan), "http://play.google.com/store/apps/details?id=ru.quavilio.wifiqrcodepasswordscanner"});
                    // The rest of this branch repeats the password-share steps, with the app
                    // message as the text.
                    Intent shareIntent2 = new Intent().setAction(Intent.ACTION_SEND);
                    shareIntent2.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", shareAppContext.getPackageName());
                    shareIntent2.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", shareAppContext.getPackageName());
                    shareIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Walk the context wrappers to find the calling activity.
                    Context context2 = shareAppContext;
                    Activity callingActivity2;
                    while (true) {
                        if (!(context2 instanceof ContextWrapper)) {
                            callingActivity2 = null;
                            break;
                        } else if (context2 instanceof Activity) {
                            callingActivity2 = (Activity) context2;
                            break;
                        } else {
                            context2 = ((ContextWrapper) context2).getBaseContext();
                        }
                    }
                    if (callingActivity2 != null) {
                        ComponentName componentName2 = callingActivity2.getComponentName();
                        shareIntent2.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName2);
                        shareIntent2.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName2);
                    }
                    shareIntent2.putExtra(Intent.EXTRA_TEXT, (CharSequence) message2);
                    shareIntent2.setType("text/plain");
                    CharSequence chooserTitle2 = shareAppContext.getText(R.string.share_to);
                    try {
                        shareIntent2.setAction(Intent.ACTION_SEND);
                        shareIntent2.removeExtra(Intent.EXTRA_STREAM);
                        shareIntent2.setClipData(null);
                        shareIntent2.setFlags(shareIntent2.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareAppContext.startActivity(Intent.createChooser(shareIntent2, chooserTitle2));
                        break;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(shareAppContext.getApplicationContext(), R.string.app_not_found, Toast.LENGTH_LONG).show();
                        break;
                    }
                } else {
                    break;
                }
            }
            case 22: {
                MainActivity rateActivity = activity.presenter.activity;
                if (rateActivity != null) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.quavilio.wifiqrcodepasswordscanner"));
                    // The market intent is launched only when some installed app resolves it.
                    // Otherwise a short toast is shown and nothing starts.
                    if (marketIntent.resolveActivity(rateActivity.getPackageManager()) != null) {
                        rateActivity.startActivity(marketIntent);
                        break;
                    } else {
                        Toast.makeText(rateActivity.getApplicationContext(), R.string.app_not_found, Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    // Returning here has the same effect as breaking, because nothing follows the
                    // switch.
                    return;
                }
            }
            case 23:
                activity.presenter.startGalleryPicker();
                break;
            case 24: {
                ScanController saveScanPresenter = activity.presenter;
                MainActivity saveScanActivity = saveScanPresenter.activity;
                if (saveScanActivity != null) {
                    View inflate = LayoutInflater.from(saveScanActivity).inflate(R.layout.dialog_save_scanned, null, false);
                    // missingId tracks the view being looked up. For example, if cancelButton is
                    // found but okButton is not, the exception names R.id.okButton.
                    int missingId = R.id.cancelButton;
                    TextView cancelButton = (TextView) ViewLookup.findView(inflate, R.id.cancelButton);
                    if (cancelButton != null) {
                        missingId = R.id.okButton;
                        TextView okButton = (TextView) ViewLookup.findView(inflate, R.id.okButton);
                        if (okButton != null) {
                            missingId = R.id.titleField;
                            TextView titleField = (TextView) ViewLookup.findView(inflate, R.id.titleField);
                            if (titleField != null) {
                                // The inflated root is cast to LinearLayout to become the dialog's
                                // view, so the root of that layout must be a LinearLayout.
                                LinearLayout dialogLayout = (LinearLayout) inflate;
                                AlertDialogBuilder saveScannedBuilder = new AlertDialogBuilder(saveScanActivity);
                                ((DialogParams) saveScannedBuilder.params).view = dialogLayout;
                                PopupDialog saveScannedDialog = saveScannedBuilder.create();
                                saveScannedDialog.show();
                                // Listeners are attached after show, on views already inside the
                                // dialog. Cancel gets a DialogClickListener with index 1 and OK
                                // gets a RowClickListener with index 2, and both hold the dialog.
                                cancelButton.setOnClickListener(new DialogClickListener(saveScannedDialog, 1));
                                okButton.setOnClickListener(new RowClickListener(2, saveScanPresenter, saveScannedDialog));
                                break;
                            }
                        }
                    }
                    // Reached only when one of the three lookups returned null. The message names
                    // the resource whose id was recorded last.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                }
                break;
            }
            case 25:
                // Indexes 25 and 27 both toggle the save-scanned setting through the presenter.
                activity.presenter.toggleSaveScanned();
                break;
            case 26: {
                ScanController unlimitedPresenter = activity.presenter;
                MainActivity unlimitedActivity = unlimitedPresenter.activity;
                if (unlimitedActivity != null) {
                    unlimitedPresenter.loadingFlag = 2;
                    unlimitedActivity.setSelectedPlan(2);
                    break;
                }
                break;
            }
            case 27:
                activity.presenter.toggleSaveScanned();
                break;
            // Shows the overlay frame, then posts runnable index 27 onto the frame's message
            // queue. The runnable therefore runs after this click handler returns, not inside it.
            case 28:
                ((FrameLayout) ((OverlayBinding) activity.binding.overlay).frame).setVisibility(View.VISIBLE);
                ((FrameLayout) ((OverlayBinding) activity.binding.overlay).frame).post(new ActionRunnable(27, activity));
                break;
            default: {
                ScanController premiumPresenter = activity.presenter;
                if (premiumPresenter.activity != null) {
                    premiumPresenter.showPremiumScreen(false);
                    break;
                }
                break;
            }
        }
    }
}
