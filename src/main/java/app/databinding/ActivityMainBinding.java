/*
 * Inflates the main activity layout once and looks up the views the screens use, grouping them
 * into nested binding objects. Most fields are plain Object, so callers cast them back, e.g.
 * (MainBinding) binding.main. The type stored here must therefore match the cast at each use.
 * findViewById gives null for an id missing from the layout, with no error at this point.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.quavilio.wifiqrcodepasswordscanner.R;

/**
 * The root binding of MainActivity.
 */
public class ActivityMainBinding {
    /**
     * Inflated with no parent and attachToRoot false, so this view is not attached to anything
     * here.
     */
    public View root;
    public Object main;
    public Object progress;
    public Object overlay;
    public Object onboarding;
    public Object premiumScreen;
    public Object result;
    public Object details;
    public Object bannerContainer;

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        ActivityMainBinding binding = new ActivityMainBinding();
        binding.root = root;

        // Collects the tab bar, the info image and the history, content and scanner sub-bindings
        // built just below.
        MainBinding main = new MainBinding();
        main.mainPanel = root.findViewById(R.id.mainPanel);
        main.tabLayout = root.findViewById(R.id.tabLayout);
        main.infoImage = root.findViewById(R.id.infoImage);
        // The history placeholder gets its own binding wrapped around the historyEmpty view.
        HistoryBinding history = new HistoryBinding();
        PlaceholderBinding placeholder = new PlaceholderBinding();
        placeholder.root = root.findViewById(R.id.historyEmpty);
        history.placeholder = placeholder;
        history.list = root.findViewById(R.id.historyList);
        main.history = history;
        ContentBinding content = new ContentBinding();
        // Only these lookups are cast here, so a wrong view type fails at inflate with a
        // ClassCastException rather than at a later use.
        content.saveToggle = (CompoundButton) root.findViewById(R.id.saveToggle);
        content.emptyText = (TextView) root.findViewById(R.id.emptyText);
        content.statusText = (TextView) root.findViewById(R.id.statusText);
        main.content = content;
        ScannerBinding scanner = new ScannerBinding();
        scanner.previewView = root.findViewById(R.id.previewView);
        scanner.flashButton = root.findViewById(R.id.flashButton);
        main.scanner = scanner;
        binding.main = main;

        ProgressBinding progress = new ProgressBinding();
        progress.root = root.findViewById(R.id.progress);
        binding.progress = progress;
        OverlayBinding overlay = new OverlayBinding();
        // The overlay's frame is the themePanel view.
        overlay.frame = root.findViewById(R.id.themePanel);
        binding.overlay = overlay;
        OnboardingBinding onboarding = new OnboardingBinding();
        onboarding.root = root.findViewById(R.id.onboarding);
        binding.onboarding = onboarding;
        PremiumBinding premium = new PremiumBinding();
        premium.root = root.findViewById(R.id.premiumScreen);
        binding.premiumScreen = premium;
        ResultBinding result = new ResultBinding();
        result.resultPanel = root.findViewById(R.id.resultPanel);
        result.passwordField = root.findViewById(R.id.passwordField);
        result.securityField = root.findViewById(R.id.securityField);
        result.ssidField = root.findViewById(R.id.ssidField);
        binding.result = result;
        DetailsBinding details = new DetailsBinding();
        details.root = root.findViewById(R.id.details);
        binding.details = details;
        // Stored as the raw view, not a binding. ScanTask casts it to LinearLayout.
        binding.bannerContainer = root.findViewById(R.id.bannerContainer);
        return binding;
    }
}
