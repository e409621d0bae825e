/*
 * Base class for the billing, ads and update tests, run under Robolectric. Before every test it
 * clears the static state of the fake billing client, the ad views and the update service. It
 * offers helpers to start MainActivity, click views, advance the main looper clock and create RSA
 * signatures. start() stores the started activity in activity for the tests to use.
 */
package billing;

import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import appupdate.UpdateService;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.Base64;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;
import v1.BillingClient;

@RunWith(RobolectricTestRunner.class)
public abstract class Stage {
    MainActivity activity;

    @Before
    public void reset() {
        // Dropping the singleton makes AppPreferences.getInstance build a fresh instance for the
        // next test.
        AppPreferences.instance = null;
        BillingClient.catalog.clear();
        BillingClient.owned.clear();
        BillingClient.flowReplies.clear();
        BillingClient.acknowledged.clear();
        BannerAdView.nextError = 0;
        BannerAdView.loads = 0;
        AdView.nextError = 0;
        UpdateService.offered = null;
        // This is stored before each test, so the activity that start() creates reads onboarding
        // as already shown.
        prefs().edit().putBoolean("PREF_ONBOARDING_SHOWED", true).commit();
    }

    static SharedPreferences prefs() {
        // This is the same MainPrefs file that tests edit before calling start().
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainPrefs", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(0) runs tasks already posted during setup without moving the clock.
        idle(0);
        return activity;
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle(0);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then.
        // PremiumTest and AdsTest time their retries with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    static String sign(KeyPair keys, String data) throws Exception {
        // Produces SHA1withRSA signatures over UTF-8 bytes, Base64-encoded, which is the form
        // Security.verifyPurchase accepts in PremiumTest.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
