package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.quavilio.wifiqrcodepasswordscanner.R;

/**
 * The root binding of MainActivity. Each pair of names below holds the same object:
 * main/nested, overlay/layout, result/slot.
 */
public class ActivityMainBinding {
    public View root;
    public Object main;
    public Object nested;
    public Object callbackHolder;
    public Object overlay;
    public Object layout;
    public Object input;
    public Object premiumScreen;
    public Object result;
    public Object slot;
    public Object details;
    public Object bannerContainer;

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        ActivityMainBinding binding = new ActivityMainBinding();
        binding.root = root;

        MainBinding main = new MainBinding();
        main.mainPanel = root.findViewById(R.id.mainPanel);
        main.tabLayout = main.slot = root.findViewById(R.id.tabLayout);
        main.infoImage = root.findViewById(R.id.infoImage);
        e2.e_2 history = new e2.e_2();
        D.e_2 placeholder = new D.e_2();
        placeholder.d = root.findViewById(R.id.historyEmpty);
        history.d = placeholder;
        history.e = root.findViewById(R.id.historyList);
        main.history = history;
        ContentBinding content = new ContentBinding();
        content.saveToggle = (CompoundButton) root.findViewById(R.id.saveToggle);
        content.emptyText = (TextView) root.findViewById(R.id.emptyText);
        content.statusText = (TextView) root.findViewById(R.id.statusText);
        main.content = main.updatePanel = content;
        D.e_2 scanner = new D.e_2();
        scanner.g = scanner.component = root.findViewById(R.id.previewView);
        scanner.f = root.findViewById(R.id.flashButton);
        main.preview = main.drawable = main.layout = scanner;
        binding.main = binding.nested = main;

        h1.j_2 progress = new h1.j_2();
        progress.c = root.findViewById(R.id.progress);
        binding.callbackHolder = progress;
        D.e_2 overlay = new D.e_2();
        overlay.d = overlay.frame = root.findViewById(R.id.themePanel);
        binding.overlay = binding.layout = overlay;
        C0.a_2 input = new C0.a_2();
        input.c = root.findViewById(R.id.onboarding);
        binding.input = input;
        N2.j_2 premium = new N2.j_2();
        premium.a = root.findViewById(R.id.premiumScreen);
        binding.premiumScreen = premium;
        ResultBinding result = new ResultBinding();
        result.resultPanel = root.findViewById(R.id.resultPanel);
        result.inputField = result.passwordField = root.findViewById(R.id.passwordField);
        result.securityField = root.findViewById(R.id.securityField);
        result.ssidField = root.findViewById(R.id.ssidField);
        binding.result = binding.slot = result;
        DetailsBinding details = new DetailsBinding();
        details.root = root.findViewById(R.id.details);
        binding.details = details;
        binding.bannerContainer = root.findViewById(R.id.bannerContainer);
        return binding;
    }
}
