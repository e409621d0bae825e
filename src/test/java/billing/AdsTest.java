package billing;

import static org.junit.Assert.*;
import android.view.View;
import android.widget.LinearLayout;
import app.ads.AdController;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;
import org.junit.Test;

/**
 * Robolectric tests of the banner in MainActivity's bannerContainer, using the fake AdView and
 * BannerAdView counters that Stage resets.
 */
public class AdsTest extends Stage {
    LinearLayout box() {
        return (LinearLayout) activity.binding.bannerContainer;
    }

    @Test
    public void bannerForNonPremiumHiddenForPremium() {
        start();
        View banner = box().getChildAt(0);
        assertTrue(banner instanceof AdView && banner.isShown());
        activity.presenter.onPremiumChanged();
        idle(0);
        // After a premium change, the same banner view is no longer shown.
        assertFalse(banner.isShown());
    }

    @Test
    public void yandexRetriesErrorThreeOnly() {
        // This preference makes the first banner the Yandex view.
        prefs().edit().putBoolean("PREF_LOAD_YANDEX_ADS", true).commit();
        start();
        assertTrue(box().getChildAt(0) instanceof BannerAdView);
        AdController ads = (AdController) activity.presenter.getNavigator().adController;
        BannerAdView.nextError = 3;
        ads.load();
        // With error 3, the explicit load brings the count to 2 by 9999 ms, and one retry lands at
        // exactly 10000 ms, making 3.
        idle(9999);
        assertEquals(2, BannerAdView.loads);
        idle(1);
        assertEquals(3, BannerAdView.loads);
        BannerAdView.nextError = 1;
        ads.load();
        // Error 1 gets no retry: a full minute adds only the explicit load, making 4.
        idle(60000);
        assertEquals(4, BannerAdView.loads);
    }
}
