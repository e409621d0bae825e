/*
 * Screen tests for start-up through the ScreenTest helpers. A first run shows onboarding, and its
 * continue button records PREF_ONBOARDING_SHOWED and opens the premium screen with the yearly plan
 * selected. A later run opens the main screen with three tabs, the first selected, showing the
 * scanner and a banner. A user whose premium flag is set goes from onboarding straight to state 0,
 * and no banner is shown.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;

public class StartTest extends ScreenTest {
    @Test
    public void firstRunShowsOnboardingThenPremium() {
        start(false, null);
        assertTrue(shown(R.id.onboarding));
        assertFalse(shown(R.id.mainPanel));
        assertFalse(shown(R.id.bannerContainer));

        click(R.id.continueButton);
        assertTrue(prefs().getBoolean("PREF_ONBOARDING_SHOWED", false));
        assertTrue(shown(R.id.premiumScreen));
        assertTrue(activity.findViewById(R.id.planYearly).isSelected());

        // leaving the premium screen that followed onboarding lands on the scanner
        click(R.id.premiumClose);
        assertEquals(0, state());
        assertTrue(shown(R.id.scannerPage));
    }

    @Test
    public void laterRunOpensMainScreenWithBanner() {
        start();
        assertTrue(shown(R.id.mainPanel));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.tabs.size());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown(R.id.scannerPage));
        assertTrue(shown(R.id.bannerContainer));
    }

    @Test
    public void premiumUserSkipsPremiumScreenAndBanner() {
        start(false, null);
        // The flag is set after start and before the continue click, so it is already set when
        // onboarding ends.
        AppPreferences.getInstance().premiumActive = true;
        click(R.id.continueButton);
        assertEquals(0, state());
        assertTrue(AppPreferences.getInstance().onboardingShown);
        assertFalse(shown(R.id.bannerContainer));
    }
}
