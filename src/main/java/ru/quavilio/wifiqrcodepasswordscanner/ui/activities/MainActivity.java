/*
 * Hosts the scanner UI in one activity and hands user actions to a ScanController. onCreate
 * inflates the binding, then wires click, long-click and tab listeners by their position in fixed
 * id tables. It also loads the saved history and picks the first screen from stored preferences.
 * Permission, image-picker and update results come back through the request codes declared here
 * and are forwarded to ResultCallbackListener instances by index. The remaining public methods are
 * called to render prices, the selected plan, Wi-Fi details and the ad banner.
 */
package ru.quavilio.wifiqrcodepasswordscanner.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityMainBinding;
import app.databinding.HistoryBinding;
import app.databinding.MainBinding;
import app.databinding.OverlayBinding;
import app.databinding.ResultBinding;
import app.host.HostActivity;
import app.scan.ui.ScanController;
import app.scan.ui.ScanTask;
import app.wifi.listeners.ActionClickListener;
import app.wifi.listeners.CopyLongClickListener;
import app.wifi.listeners.MainActivityClickListener;
import app.wifi.listeners.ResultCallbackListener;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;

import prefs.storage.AppPreferences;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation;

public class MainActivity extends HostActivity {
    // The view that each ActionClickListener index is wired to (index = position).
    private static final int[] ACTION_VIEWS = {
        R.id.resultBack, R.id.premiumButton, R.id.themeClose, R.id.lightButton, R.id.darkButton,
        R.id.premiumClose, R.id.shareButton, R.id.eyeButton, R.id.passwordField, R.id.planWeekly,
        R.id.proButton, R.id.continueButton, R.id.flashButton, R.id.galleryButton, R.id.historyProButton,
        R.id.planYearly, R.id.historyGalleryButton, R.id.historyScanButton, R.id.zoomInButton,
        R.id.zoomOutButton, R.id.feedbackButton, R.id.shareAppButton, R.id.rateButton,
        R.id.settingsGalleryButton, R.id.infoImage, R.id.saveToggle, R.id.planOneTime, R.id.saveRow,
        R.id.themeRow, R.id.removeAdsButton};
    // The view that each MainActivityClickListener index is wired to.
    private static final int[] MAIN_VIEWS = {
        R.id.versionLabel, R.id.statusText, R.id.updateButton, R.id.buyButton, R.id.helpPower,
        R.id.helpStore, R.id.helpWarn, R.id.detailsBack, R.id.wifiSettingsButton, R.id.detailsWifiSettings};
    /**
     * PLAN_VIEWS and PLAN_IDS are parallel arrays: position i pairs a plan view with its product
     * id. Their order matches PremiumVariants: weekly 0, yearly 1, one-time 2.
     */
    private static final int[] PLAN_VIEWS = {R.id.planWeekly, R.id.planYearly, R.id.planOneTime};
    private static final String[] PLAN_IDS = {
        "premium_unlimited_weekly", "premium_unlimited_yearly", "premium_unlimited_one_time"};
    /**
     * These request codes are routed in onRequestPermissionsResult and onActivityResult.
     * REQUEST_UPDATE is also given to updateLauncher, so update results arrive with code 3.
     */
    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_UPDATE = 3;

    public ScanController presenter;
    public ActivityMainBinding binding;
    public ActivityResultLauncher updateLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation so that the views pick it
        // up. Night mode 2 selects the dark Material theme, and any other value selects the light
        // one.
        setTheme(AppCompatDelegate.defaultNightMode == 2 ? android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        // The activity is added to the delegate's list here and removed again in onDestroy.
        AppCompatDelegate.activities.add(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        updateLauncher = new ActivityResultLauncher(this, REQUEST_UPDATE);
        presenter = new ScanController(this);

        // Each view gets a listener carrying its array position, so reordering ACTION_VIEWS
        // changes which action a view triggers.
        for (int i = 0; i < ACTION_VIEWS.length; i++) {
            findViewById(ACTION_VIEWS[i]).setOnClickListener(new ActionClickListener(this, i));
        }
        for (int i = 0; i < MAIN_VIEWS.length; i++) {
            // Math.min caps the index at 8, so the last two views, wifiSettingsButton and
            // detailsWifiSettings, both get action 8.
            findViewById(MAIN_VIEWS[i]).setOnClickListener(new MainActivityClickListener(this, Math.min(i, 8)));
        }
        // Long-press indices are 0 for security, 1 for password and 2 for SSID. passwordField also
        // has a click action from ACTION_VIEWS.
        int[] copyViews = {R.id.securityField, R.id.passwordField, R.id.ssidField};
        for (int i = 0; i < copyViews.length; i++) {
            findViewById(copyViews[i]).setOnLongClickListener(new CopyLongClickListener(i, this));
        }
        findViewById(R.id.connectButton).setOnClickListener(v -> presenter.setState(ScanController.SCAN_STATE_CONNECT));

        MainBinding main = (MainBinding) binding.main;
        TabLayout tabs = (TabLayout) main.tabLayout;
        tabs.addTab(R.id.tab_scanner, R.string.tab_scanner);
        tabs.addTab(R.id.tab_history, R.string.tab_history);
        tabs.addTab(R.id.tab_settings, R.string.tab_settings);
        // Tabs are added in MenuTab order (scanner 0, history 1, settings 2), which selectTab
        // relies on when it selects by position.
        tabs.addOnTabSelectedListener(presenter.getTabHandler());
        ((RecyclerView) ((HistoryBinding) main.history).list).setAdapter(presenter.getHistoryAdapter());

        AppPreferences prefs = AppPreferences.getInstance();
        // The stored history is copied into a new ArrayList before submission, so the adapter does
        // not share the list that getScanHistory returned.
        presenter.getHistoryAdapter().submitList(new ArrayList<>(prefs.getScanHistory()), new ScanTask(presenter, 5));
        ((app.databinding.ContentBinding) main.content).saveToggle.setChecked(prefs.getSaveScannedWifi());
        // Without the onboarding flag the onboarding screen is shown; otherwise the presenter's
        // default state is restored. The launch intent is handled after this, so it acts on
        // whichever screen was chosen.
        if (prefs.onboardingShown) {
            presenter.resetState();
        } else {
            presenter.setState(ScanController.SCAN_STATE_ONBOARDING);
        }
        presenter.handleIntent(getIntent());
        // When update prompts are off, the update status text and button are hidden instead of
        // making the update request.
        if (prefs.askUpdateApp) {
            presenter.updateState.request(this);
        } else {
            findViewById(R.id.statusText).setVisibility(View.GONE);
            findViewById(R.id.updateButton).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the launching
        // one.
        setIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.activities.remove(this);
        // Clearing the back-reference keeps the presenter from using a destroyed activity;
        // SwitchClickListener, for one, checks it for null.
        presenter.activity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides what back does.
        presenter.onBackPressed();
    }

    public void selectTab(int index) {
        TabLayout tabs = (TabLayout) ((MainBinding) binding.main).tabLayout;
        tabs.selectTab(tabs.getTabAt(index), true);
    }

    /**
     * A null wifi clears all three fields instead of failing.
     */
    public void showWifiInfo(WiFiInformation wifi) {
        ResultBinding result = (ResultBinding) binding.result;
        ((TextView) result.ssidField).setText(wifi != null ? wifi.ssid() : null);
        ((TextView) result.securityField).setText(wifi != null ? wifi.security() : null);
        ((TextView) result.passwordField).setText(wifi != null ? wifi.password() : null);
    }

    public void hideThemePanel() {
        ((View) ((OverlayBinding) binding.overlay).frame).setVisibility(View.GONE);
    }

    public void setPrices(Map prices) {
        // Each plan view shows prices.get of its product id. String.valueOf turns a missing entry
        // into the text null.
        for (int i = 0; i < PLAN_VIEWS.length; i++) {
            ((TextView) findViewById(PLAN_VIEWS[i])).setText(String.valueOf(prices.get(PLAN_IDS[i])));
        }
    }

    public void setSelectedPlan(int plan) {
        // Only the view at position plan is marked selected and recolored. A plan outside 0 to 2
        // leaves all three views unselected.
        for (int i = 0; i < PLAN_VIEWS.length; i++) {
            View view = findViewById(PLAN_VIEWS[i]);
            view.setSelected(i == plan);
            view.setBackgroundResource(i == plan ? R.color.plan_selected : R.color.plan_normal);
        }
    }

    /**
     * Requests the runtime permission; the answer goes to ResultCallbackListener 0.
     */
    public void requestPermission(String permission) {
        requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults counts as denied.
            new ResultCallbackListener(this, 0).onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            // Listener 1 gets the picked image Uri, or null when the result is not OK or carries
            // no data.
            new ResultCallbackListener(this, 1).onResult(resultCode == RESULT_OK && data != null ? data.getData() : null);
        } else if (requestCode == REQUEST_UPDATE) {
            // Listener 3 receives the result code and data wrapped as an ActivityResult;
            // UpdateTest drives this path with code 3.
            new ResultCallbackListener(this, 3).onResult(new ActivityResult(resultCode, data));
        }
    }

    public void addBanner(View banner) {
        LinearLayout container = (LinearLayout) binding.bannerContainer;
        // Any earlier banner is removed first, so the container holds at most one child, at index
        // 0.
        container.removeAllViews();
        container.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
