/*
 * Switches the scanner Activity between five panels: the int state names the visible one, and
 * setState hides the old panel, shows the new one and sets the ad banner. Construction wires a
 * Navigator with an ad controller chosen by locale and a preference, a CameraHelper whose frames
 * go to a QrCodeAnalyzer, a BillingManager and a HistoryAdapter. ScanViewUpdater and
 * HistoryActions call back into this object. Deferred work is handed out as ScanTask objects with
 * an int code, posted to the UI thread, a main-looper Handler or the navigator. Premium status and
 * history live in AppPreferences.
 */
package app.scan.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdController
import app.ads.AdMobController
import app.ads.YandexController
import app.billing.BillingManager
import app.databinding.ContentBinding
import app.databinding.DetailsBinding
import app.databinding.HistoryBinding
import app.databinding.MainBinding
import app.databinding.OnboardingBinding
import app.databinding.OverlayBinding
import app.databinding.PlaceholderBinding
import app.databinding.PremiumBinding
import app.databinding.ProgressBinding
import app.databinding.ResultBinding
import app.delegate.CameraHelper
import app.navigation.Navigator
import app.navigation.NavigatorCallback
import app.ui.history.HistoryAdapter
import app.widget.IntentHistory
import bindings.ItemBinding
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.tabs.TabLayout
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import compat.ResourcesHelper
import dialogs.AlertDialogBuilder
import dialogs.DialogParams
import app.compat.CompatUtils
import app.compat.UriBitmapLoader
import app.compat.ViewLookup
import prefs.storage.AppPreferences
import presentation.UpdateState
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter
import java.util.Locale

/**
 * Controller of the QR-scanner Activity (MainActivity).
 */
class ScanController(@JvmField var activity: MainActivity?) {
    val tabHandler: TabSelectionHandler
    val navigator: Navigator

    @JvmField
    val cameraHelper: CameraHelper
    /**
     * The billing client: showPremiumScreen asks it to update prices, then reads its prices.
     */
    val wifiLoader: BillingManager
    val historyAdapter: HistoryAdapter
    val frameAnalyzer: QrCodeAnalyzer

    // screen states
    @JvmField
    var state: Int = SCAN_STATE_NORMAL
    /**
     * -1 means no state was saved; leavePremiumScreen then falls back to the normal state.
     */
    var savedState: Int = -1
    /**
     * Records what a pending permission request is for. startGalleryPicker sets the gallery value
     * just before requesting image read access.
     */
    @JvmField
    var permissionState: Int = PERMISSION_STATE_NONE

    @JvmField
    var loadingFlag: Int = 0
    @JvmField
    var pendingAction: Int = BUTTON_ACTION_NONE
    /**
     * The network shown on the result screen. It is set by a camera scan or an ACTION_OPEN_QR_CODE
     * intent, and cleared when back leaves the connect state.
     */
    @JvmField
    var selectedWifi: WiFiInformation? = null
    /**
     * True when the premium screen was opened with fromSaved. leavePremiumScreen then navigates
     * with ScanTask 0 instead of restoring savedState, and always resets this to false.
     */
    var hasRestoredPanel: Boolean = false
    @JvmField
    var pendingBitmap: Bitmap? = null
    @JvmField
    val updateState = UpdateState()

    init {
        // The camera helper gets this ScanViewUpdater, and the analyzer gets its own; both point
        // at this controller.
        val viewUpdater = ScanViewUpdater(this)
        val historyActions = HistoryActions(this)
        this.tabHandler = TabSelectionHandler(this)
        val adTabHandler = TabSelectionHandler(this)
        val manager = Navigator()
        manager.activity = activity
        // The navigator gets a second, separate TabSelectionHandler, and onPremiumChanged
        // refreshes that one.
        manager.tabHandler = adTabHandler
        manager.handler = Handler(Looper.getMainLooper())
        manager.adCallback = NavigatorCallback(4, manager)
        val ads: AdController
        // AdMob is chosen only when the default language is not Russian and loadYandexAds is off.
        // For example, language en with the flag off gives AdMob, while ru, or any language with
        // the flag on, gives Yandex.
        if (Locale.getDefault().getLanguage() != "ru" && !AppPreferences.getInstance().loadYandexAds) {
            ads = AdMobController(activity, NavigatorCallback(10, manager))
        } else {
            ads = YandexController(activity, NavigatorCallback(10, manager))
        }
        ads.load()
        manager.adController = ads
        this.navigator = manager
        this.cameraHelper = CameraHelper(viewUpdater)
        this.wifiLoader = BillingManager(activity, HistoryActions(this))
        this.historyAdapter = HistoryAdapter(historyActions)
        this.frameAnalyzer = QrCodeAnalyzer(ScanViewUpdater(this))
        cameraHelper.analyzer = frameAnalyzer
    }

    /**
     * Updates state when premium status changes.
     * Exit from purchases screen.
     */
    fun onPremiumChanged() {
        if (activity == null) return

        // The flag is persisted and ScanTask 2 posted only on the off-to-on change; ScanTask 3
        // below is posted on every call.
        if (!AppPreferences.getInstance().premiumActive) {
            val prefs = AppPreferences.getInstance()
            prefs.premiumActive = true
            prefs.saveBoolean("PREF_PREMIUM_ACTIVE", true)
            activity!!.runOnUiThread(ScanTask(this, 2))
        }

        activity!!.runOnUiThread(ScanTask(this, 3))

        (navigator.tabHandler as TabSelectionHandler).refresh()
        (navigator.adController as AdController).hide()

        // With premium active, the purchase screen is left for the screen saved when it opened.
        if (state == SCAN_STATE_PURCHASES) {
            leavePremiumScreen()
        }
    }

    /**
     * Turns premium off in memory and in storage, saves an emptied bought-products set, then posts
     * ScanTask 4. If boughtProducts is null, this throws before posting.
     */
    fun disablePremium() {
        if (activity == null) return

        val prefs = AppPreferences.getInstance()
        prefs.premiumActive = false
        prefs.saveBoolean("PREF_PREMIUM_ACTIVE", false)
        AppPreferences.getInstance().boughtProducts!!.clear()
        AppPreferences.getInstance().saveBoughtProducts()

        activity!!.runOnUiThread(ScanTask(this, 4))
    }

    /**
     * True without an activity or while it is finishing.
     */
    val isActivityGone: Boolean
        get() = activity == null || activity!!.isFinishing()

    /**
     * Handles back in priority order. A visible progress overlay swallows it, and a visible
     * overlay frame is closed through hideThemePanel. Otherwise the state decides: purchases
     * leaves the premium screen, result navigates with ScanTask 1, connect resets to normal and
     * clears the selection, and any other state finishes the activity.
     */
    fun onBackPressed() {
        if (activity == null) return

        if (((activity!!.binding!!.progress as ProgressBinding).root as LinearLayout).getVisibility() == View.VISIBLE) return  // ignore progress


        if (((activity!!.binding!!.overlay as OverlayBinding).frame as FrameLayout).getVisibility() == View.VISIBLE) {
            activity!!.hideThemePanel()
        } else if (state == SCAN_STATE_PURCHASES) {
            leavePremiumScreen()
        } else if (state == SCAN_STATE_RESULT) {
            navigator.navigate(ScanTask(this, 1))
        } else {
            if (state == SCAN_STATE_CONNECT) {
                if (activity == null) return
                resetState()
                selectedWifi = null
            } else {
                activity!!.finish()
            }
        }
    }

    /**
     * Moves a network to the front of the saved history. The first entry whose info equals
     * wifiInfo is removed, a new entry stamped with the current time goes in at index 0, and the
     * list is saved. For example, [A, B, C] with B scanned again gives [B, A, C]. An entry with
     * null info throws at equals.
     */
    fun addToHistory(wifiInfo: WiFiInformation?) {
        if (activity == null) return

        // Add to scan history
        val prefs = AppPreferences.getInstance()
        val history = prefs.scanHistory
        // Remove an existing equal entry
        val iterator = history.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.wifiInfo()!!.equals(wifiInfo)) {
                iterator.remove()
                break
            }
        }
        // Add the new entry at the beginning
        history.add(
            0,
            WiFiScanHistory(System.currentTimeMillis(), wifiInfo)
        )
        prefs.saveScanHistory(history)
        // A new ArrayList copy is submitted, so the adapter's list is separate from the stored
        // one; ScanTask 5 is passed as the callback.
        val list: MutableList<WiFiScanHistory> =
            ArrayList(AppPreferences.getInstance().scanHistory)

        historyAdapter.submitList(list, ScanTask(this, 5))
    }

    /**
     * Shows the placeholder for an empty list and the list otherwise. The info image follows suit
     * only while the history tab is selected.
     */
    fun updateEmptyState() {
        if (activity == null) return

        if (historyAdapter.getCurrentList().isEmpty()) {
            (((activity!!.binding!!.main as MainBinding).history as HistoryBinding).list as RecyclerView).setVisibility(View.GONE)
            ((((activity!!.binding!!.main as MainBinding).history as HistoryBinding).placeholder as PlaceholderBinding).root as ConstraintLayout).setVisibility(View.VISIBLE)
            if (((activity!!.binding!!.main as MainBinding).tabLayout as TabLayout).getSelectedTabPosition() == MainPresenter.MenuTab.HISTORY) {
                ((activity!!.binding!!.main as MainBinding).infoImage as ImageView).setVisibility(View.GONE)
            }
        } else {
            (((activity!!.binding!!.main as MainBinding).history as HistoryBinding).list as RecyclerView).setVisibility(View.VISIBLE)
            ((((activity!!.binding!!.main as MainBinding).history as HistoryBinding).placeholder as PlaceholderBinding).root as ConstraintLayout).setVisibility(View.GONE)
            if (((activity!!.binding!!.main as MainBinding).tabLayout as TabLayout).getSelectedTabPosition() == MainPresenter.MenuTab.HISTORY) {
                ((activity!!.binding!!.main as MainBinding).infoImage as ImageView).setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Returns true when the intent was handled. The settings extra wins over any action and is
     * removed first, so the same intent does not reselect settings twice. Returns false without an
     * activity, for an empty or unknown action, or when the QR extra is missing.
     */
    fun handleIntent(tabIntent: Intent): Boolean {
        if (activity == null) {
            return false
        }
        if (tabIntent.getBooleanExtra(EXTRA_OPEN_SETTINGS, false)) {
            tabIntent.removeExtra(EXTRA_OPEN_SETTINGS)
            this.setState(SCAN_STATE_NORMAL)
            activity!!.selectTab(MainPresenter.MenuTab.SETTINGS)
            return true
        } else {
            val action: String? = tabIntent.getAction()
            if (!TextUtils.isEmpty(action)) {
                if (action == ACTION_SHOW_SCANNER) {
                    this.setState(SCAN_STATE_NORMAL)
                    activity!!.selectTab(MainPresenter.MenuTab.SCANNER)
                    return true
                } else if (action == ACTION_OPEN_QR_CODE) {
                    this.setState(SCAN_STATE_NORMAL)
                    activity!!.selectTab(MainPresenter.MenuTab.HISTORY)
                    val temp2: Any?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13 and later read the entry through IntentHistory; older
                        // versions use getSerializableExtra.
                        temp2 = IntentHistory.getScanHistory(tabIntent)
                    } else {
                        temp2 = tabIntent.getSerializableExtra(EXTRA_QR_CODE)
                    }
                    val temp = temp2 as WiFiScanHistory?
                    if (temp == null) {
                        // The history tab is already selected at this point, yet the intent is
                        // reported as unhandled.
                        Toast.makeText(activity!!, "qrCode is null", Toast.LENGTH_SHORT).show()
                        return false
                    }
                    selectedWifi = temp.wifiInfo()
                    this.setState(SCAN_STATE_RESULT)
                    activity!!.showWifiInfo(selectedWifi)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies the text as plain text labelled "Copied Wi-Fi" and confirms with a short toast.
     */
    fun copyToClipboard(str: String) {
        val mainActivity = activity
        if (mainActivity == null) return
        val clipboard =
            mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Wi-Fi", str))
        Toast.makeText(
            activity!!.getApplicationContext(),
            R.string.wifi_info_copied,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows progress, decodes the picked image and runs ML Kit's QR-only scanner on it;
     * ImageScanListener receives the outcome. A null uri or a missing activity does nothing.
     */
    fun scanImage(imageUri: Uri?) {
        val mainActivity = activity
        if (mainActivity == null) return
        if (imageUri == null) {
            return
        }
        ((mainActivity.binding!!.progress as ProgressBinding).root as LinearLayout).setVisibility(View.VISIBLE)
        // Bounds are half the display size. For example, a 1080x2400 display limits the bitmap to
        // 540x1200.
        val maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2
        val maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 2
        val bitmap = UriBitmapLoader.loadScaledBitmap(mainActivity, imageUri, maxWidth, maxHeight)
        // If the image fails to load, progress is hidden here and a long toast is shown, since no
        // scan runs.
        if (bitmap == null) {
            ((mainActivity.binding!!.progress as ProgressBinding).root as LinearLayout).setVisibility(View.GONE)
            Toast.makeText(
                mainActivity.getApplicationContext(),
                R.string.scan_image_loading_error,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val image = InputImage.fromBitmap(bitmap, 0)
        val task = BarcodeScanning.getClient(BarcodeScannerOptions(Barcode.FORMAT_QR_CODE)).process(image)
        val listener = ImageScanListener(this)
        // Success and failure listeners run on the main-thread executor. The complete listener
        // uses the Task default, which is also the main thread. Each listener is a separate
        // instance.
        val executor = TaskExecutors.MAIN_THREAD
        task.addOnSuccessListener(executor, listener)
        task.addOnFailureListener(executor, ImageScanListener(this))
        task.addOnCompleteListener(ImageScanListener(this))
    }

    /**
     * Unlike most methods, this requires a non-null activity or it throws. The theme changes only
     * when the stored value differs; otherwise only the theme panel is closed.
     */
    fun setNightMode(enable: Boolean) {
        val mainActivity = activity!!
        if (AppPreferences.getInstance().nightMode != enable) {
            // Marks the current intent so that handleIntent, when given it, selects the settings
            // tab.
            mainActivity.getIntent().putExtra(EXTRA_OPEN_SETTINGS, true)

            val prefs = AppPreferences.getInstance()
            prefs.nightMode = enable
            prefs.saveBoolean("PREF_NIGHT_MODE", enable)

            // 2 and 1 are AppCompatDelegate's MODE_NIGHT_YES and MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(
                if (AppPreferences.getInstance().nightMode)
                    2
                else
                    1
            )
        } else {
            activity!!.hideThemePanel()
        }
    }

    /**
     * Hides the current state's panel, stores the new state, then shows its panel and sets the
     * banner. Passing the current state hides and reshows the same panel. A value outside the five
     * states changes no panel but is still stored.
     */
    fun setState(state: Int) {
        if (activity == null) return

        if (this.state == SCAN_STATE_NORMAL) {
            ((activity!!.binding!!.main as MainBinding).mainPanel as ConstraintLayout).setVisibility(View.GONE)
            val tab = ((activity!!.binding!!.main as MainBinding).tabLayout as TabLayout).getSelectedTabPosition()
            if (tab == MainPresenter.MenuTab.SCANNER || tab == MainPresenter.MenuTab.NONE) {
                // Leaving the normal state on the scanner tab, or with no tab selected, also stops
                // the camera; other tabs skip it.
                cameraHelper.stopCamera()
            }
        } else if (this.state == SCAN_STATE_ONBOARDING) {
            ((activity!!.binding!!.onboarding as OnboardingBinding).root as ConstraintLayout).setVisibility(View.GONE)
        } else if (this.state == SCAN_STATE_PURCHASES) {
            ((activity!!.binding!!.premiumScreen as PremiumBinding).root as NestedScrollView).setVisibility(View.GONE)
        } else if (this.state == SCAN_STATE_RESULT) {
            ((activity!!.binding!!.result as ResultBinding).resultPanel as ConstraintLayout).setVisibility(View.GONE)
        } else if (this.state == SCAN_STATE_CONNECT) {
            ((activity!!.binding!!.details as DetailsBinding).root as ConstraintLayout).setVisibility(View.GONE)
        }

        this.state = state

        if (activity == null) return

        // Entering the result state also resets the password field to hidden-password input.
        if (state == SCAN_STATE_NORMAL) {
            ((activity!!.binding!!.main as MainBinding).mainPanel as ConstraintLayout).setVisibility(View.VISIBLE)
        } else if (state == SCAN_STATE_ONBOARDING) {
            ((activity!!.binding!!.onboarding as OnboardingBinding).root as ConstraintLayout).setVisibility(View.VISIBLE)
        } else if (state == SCAN_STATE_PURCHASES) {
            ((activity!!.binding!!.premiumScreen as PremiumBinding).root as NestedScrollView).setVisibility(View.VISIBLE)
        } else if (state == SCAN_STATE_RESULT) {
            ((activity!!.binding!!.result as ResultBinding).resultPanel as ConstraintLayout).setVisibility(View.VISIBLE)
            ((activity!!.binding!!.result as ResultBinding).passwordField as TextView).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        } else if (state == SCAN_STATE_CONNECT) {
            ((activity!!.binding!!.details as DetailsBinding).root as ConstraintLayout).setVisibility(View.VISIBLE)
        }
        if (activity != null) {
            // The banner shows only to non-premium users outside the purchase and onboarding
            // screens. For example, a free user on the result screen sees it.
            if (!AppPreferences.getInstance().premiumActive && this.state != SCAN_STATE_PURCHASES && this.state != SCAN_STATE_ONBOARDING) {
                (activity!!.binding!!.bannerContainer as LinearLayout).setVisibility(View.VISIBLE)
            } else {
                (activity!!.binding!!.bannerContainer as LinearLayout).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Posts ScanTask 6 after 100 ms on a new Handler. Nothing cancels earlier posts, so each call
     * queues one task.
     */
    fun scheduleReset() {
        if (activity == null) return

        Handler(Looper.getMainLooper()).postDelayed(
            ScanTask(this, 6),
            100
        )
    }

    fun resetState() {
        if (activity == null) return

        this.setState(SCAN_STATE_NORMAL)
        scheduleReset()
    }

    /**
     * Non-premium users are sent to the premium screen instead. Without read permission, the
     * permission is requested and the picker does not open in this call.
     */
    fun startGalleryPicker() {
        if (activity == null) {
            return
        }

        if (!AppPreferences.getInstance().premiumActive) {
            showPremiumScreen(false)
            return
        }

        var requiredPermission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermission = Manifest.permission.READ_MEDIA_IMAGES
        }

        // Check the image read permission
        if ((activity == null) || (CompatUtils.checkPermission(
                activity!!,
                requiredPermission
            )
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            permissionState = PERMISSION_STATE_GALLERY
            activity!!.requestPermission(requiredPermission)
            return
        }

        activity!!.openImagePicker()
    }

    fun leavePremiumScreen() { // out of premiumScreen layout screen
        // There are three exits. From onboarding it navigates with ScanTask 7, and after a
        // fromSaved open with ScanTask 0. Otherwise it restores savedState, or normal if none was
        // saved, and schedules a reset. savedState is cleared only on that last path.
        if (savedState == SCAN_STATE_ONBOARDING) {
            navigator.navigate(ScanTask(this, 7))
        } else if (hasRestoredPanel) {
            navigator.navigate(ScanTask(this, 0))
        } else {
            if (savedState == -1) {
                this.setState(SCAN_STATE_NORMAL)
            } else {
                this.setState(savedState)
            }
            scheduleReset()
            savedState = -1
        }
        hasRestoredPanel = false
    }

    fun showPremiumScreen(fromSaved: Boolean) {
        // If called while the purchase screen is already showing, savedState becomes
        // SCAN_STATE_PURCHASES, so leaving returns to the same screen.
        if (activity == null) return
        hasRestoredPanel = fromSaved
        // Saved before switching, so leavePremiumScreen can return to the previous screen.
        savedState = state
        this.setState(SCAN_STATE_PURCHASES)
        // From the normal state the camera stops on any tab, whereas setState stops it only on the
        // scanner tab or with no tab.
        if (savedState == SCAN_STATE_NORMAL) {
            cameraHelper.stopCamera()
        }
        wifiLoader.updatePrices()
        activity!!.setPrices(wifiLoader.prices)
        loadingFlag = PROGRESS_LOADING
        activity!!.setSelectedPlan(1)
    }

    /**
     * Flips and persists the save-scanned preference, then sets the switch from the stored value.
     */
    fun toggleSaveScanned() {
        var value: Boolean
        if (activity == null) return
        val prefs = AppPreferences.getInstance()
        value = !AppPreferences.getInstance().saveScannedWifi
        prefs.saveScannedWifi = value
        prefs.saveBoolean("PREF_SAVE_SCANNED_WIFI", value)
        ((activity!!.binding!!.main as MainBinding).content as ContentBinding).saveToggle.setChecked(
            AppPreferences.getInstance().saveScannedWifi
        )
    }

    /**
     * The root of dialog_info must be a LinearLayout holding infoContent and title, or a
     * NullPointerException naming the missing ID is thrown. The dialog is shown before its icon,
     * message and title are filled. The close button gets DialogClickListener code 3.
     */
    fun showInfoDialog(drawableRes: Int, messageRes: Int, titleRes: Int) {
        val mainActivity = activity
        if (mainActivity == null) return
        val rootView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_info, null, false)

        var id = R.id.infoContent
        val infoContentViewHolder = ViewLookup.findView(rootView, id)
        if (infoContentViewHolder != null) {
            val infoContent = ItemBinding.bind(infoContentViewHolder)
            id = R.id.title
            val title = ViewLookup.findView(rootView, id) as TextView?
            if (title != null) {
                val layout = rootView as LinearLayout
                val builder = AlertDialogBuilder(mainActivity)
                (builder.params as DialogParams).view = layout
                val dialog = builder.create()
                dialog.show()

                (infoContent.icon as ImageView).setImageDrawable(
                    ResourcesHelper.getDrawable(
                        mainActivity.getResources(),
                        drawableRes,
                        mainActivity.getTheme()
                    )
                )
                (infoContent.message as TextView).setText(messageRes)
                title.setText(titleRes)
                (infoContent.closeButton as ImageView).setOnClickListener(
                    DialogClickListener(
                        dialog,
                        3
                    )
                )
            } else {
                id = R.id.title
                val missingId = rootView.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        } else {
            id = R.id.infoContent
            val missingId = rootView.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
    }

    /**
     * Each state value maps to the panel setState switches: main, onboarding, premium, result or
     * details.
     */
    companion object {
        // states of screen
        const val SCAN_STATE_NORMAL: Int = 0
        const val SCAN_STATE_ONBOARDING: Int = 1

        const val SCAN_STATE_PURCHASES: Int = 2
        const val SCAN_STATE_RESULT: Int = 3
        const val SCAN_STATE_CONNECT: Int = 4

        private const val BUTTON_ACTION_NONE = 0

        const val PROGRESS_LOADING: Int = 1

        private const val PERMISSION_STATE_NONE = -1
        private const val PERMISSION_STATE_GALLERY = 2

        /**
         * Set by setNightMode, then read and removed by handleIntent.
         */
        private const val EXTRA_OPEN_SETTINGS =
            "ru.quavilio.wifiqrcodepasswordscanner.EXTRA_OPEN_SETTINGS"
        /**
         * Unlike the other constants, this action is not prefixed with the package name.
         */
        private const val ACTION_SHOW_SCANNER = "ACTION_SHOW_SCANNER"
        private const val ACTION_OPEN_QR_CODE =
            "ru.quavilio.wifiqrcodepasswordscanner.ACTION_OPEN_QR_CODE"
        private const val EXTRA_QR_CODE =
            "ru.quavilio.wifiqrcodepasswordscanner.EXTRA_QR_CODE"
    }
}
