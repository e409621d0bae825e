package billing;

import static org.junit.Assert.*;
import android.widget.TextView;
import app.billing.BillingManager;
import app.billing.Security;
import billingmodel.ProductParams;
import com.android.billingclient.api.Purchase;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;
import v1.BillingClient;
import v1.ProductDetails;

/**
 * Robolectric tests of the premium screen and BillingManager against the fake v1.BillingClient,
 * whose static catalog, owned purchases and counters Stage clears before each test. Helpers build
 * product and purchase JSON strings. Signed purchases use fresh keys from Stage.keys.
 */
public class PremiumTest extends Stage {
    static final String WEEKLY = "premium_unlimited_weekly", YEARLY = "premium_unlimited_yearly";

    BillingManager manager() {
        return activity.presenter.getWifiLoader();
    }

    /**
     * Joins the weekly, yearly and one-time labels with spaces, in PLAN_VIEWS order.
     */
    String labels() {
        return ((TextView) view(R.id.planWeekly)).getText() + " " + ((TextView) view(R.id.planYearly)).getText() + " "
            + ((TextView) view(R.id.planOneTime)).getText();
    }

    /**
     * Builds a subscription product with one offer whose token is t- plus the id, so a test can
     * check which offer was launched.
     */
    static String subs(String id, String phases) {
        return "{\"productId\":\"" + id + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"t-"
            + id + "\",\"pricingPhases\":[" + phases + "]}]}";
    }

    static String phase(long micros, String currency) {
        return "{\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"" + currency + "\"}";
    }

    /**
     * The token is t followed by the state; for example, state 4 gives t4.
     */
    static String purchase(String id, int state, boolean acknowledged) {
        return "{\"productId\":\"" + id + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged
            + ",\"purchaseToken\":\"t" + state + "\"}";
    }

    @Test
    public void premiumScreenSelectBuyClose() {
        start();
        click(R.id.premiumButton);
        // With an empty catalog the screen shows built-in prices, and the yearly plan starts
        // selected.
        assertEquals("1.99$ 19.99$ 29.99$", labels());
        assertTrue(view(R.id.planYearly).isSelected());
        click(R.id.planWeekly);
        assertTrue(view(R.id.planWeekly).isSelected() && !view(R.id.planYearly).isSelected());
        click(R.id.planOneTime);
        assertTrue(view(R.id.planOneTime).isSelected() && !view(R.id.planWeekly).isSelected());
        // No product details are loaded, so buying only shows the purchase_unavailable toast, and
        // premium stays off.
        click(R.id.buyButton);
        assertEquals(activity.getString(R.string.purchase_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.getInstance().premiumActive);
        click(R.id.premiumClose);
        // State 0 is Screen.MAIN.
        assertEquals(0, activity.presenter.state);
    }

    @Test
    public void catalogPricesThenCancelledFlow() throws Exception {
        // The weekly offer has a free first phase, then 2.49 EUR. The expected label 2.49€ shows
        // that the zero-priced phase is passed over and that EUR is printed as €.
        BillingClient.catalog.add(new ProductDetails(subs(WEEKLY, phase(0, "EUR") + "," + phase(2490000, "EUR"))));
        BillingClient.catalog.add(new ProductDetails(subs(YEARLY, phase(24990000, "USD"))));
        BillingClient.catalog.add(new ProductDetails("{\"productId\":\"premium_unlimited_one_time\",\"type\":\"inapp\","
            + "\"oneTimePurchaseOfferDetails\":" + phase(49990000, "USD") + "}"));
        start();
        click(R.id.premiumButton);
        assertEquals("2.49€ 24.99$ 49.99$", labels());
        click(R.id.buyButton);
        // The yearly plan is still the default selection, so the launched flow carries the yearly
        // offer token.
        ProductParams params = (ProductParams) manager().billingClient.lastFlow.productParamsList.get(0);
        assertEquals("t-" + YEARLY, params.offerToken);
        // flowReplies is empty, so the flow yields no purchase and premium stays off.
        assertFalse(AppPreferences.getInstance().premiumActive);
        assertTrue(manager().purchases.isEmpty());
    }

    @Test
    public void purchaseStateRules() throws Exception {
        // Stored state claims premium with a yearly product; the test checks that unverified owned
        // purchases clear it.
        prefs().edit().putBoolean("PREF_PREMIUM_ACTIVE", true).putString("PREF_BOUGHT_PRODUCTS", YEARLY).commit();
        KeyPair keys = keys();
        String pending = purchase(YEARLY, 4, false), bought = purchase(YEARLY, 0, false);
        // Both purchases are signed with freshly generated keys. State 4 marks the pending one and
        // state 0 the bought one.
        BillingClient.owned.put("subs", new ArrayList(List.of(new Purchase(pending, sign(keys, pending)),
            new Purchase(bought, sign(keys, bought)))));
        start();
        // other key: dropped, not acknowledged; pending: not checked
        assertEquals(1, ShadowLog.getLogsForTag("IABUtil/Security").size());
        assertTrue(manager().purchases.isEmpty() && BillingClient.acknowledged.isEmpty());
        AppPreferences prefs = AppPreferences.getInstance();
        assertFalse(prefs.premiumActive);
        // The bought-products preference is rewritten as an empty string, not removed.
        assertEquals("", prefs().getString("PREF_BOUGHT_PRODUCTS", null));
        // stored purchases (as kept from earlier verified replies): a premium id publishes premium
        manager().purchases.add(new Purchase(purchase(WEEKLY, 0, true), "s"));
        // handlePurchases(null) re-evaluates manager.purchases without a new reply. A premium
        // product id sets premiumActive and records that id in boughtProducts.
        manager().handlePurchases(null);
        assertTrue(prefs.premiumActive);
        assertEquals(List.of(WEEKLY), prefs.boughtProducts);
        // Replacing it with a non-premium id turns premium off again.
        manager().purchases.set(0, new Purchase(purchase("other", 0, true), "s"));
        manager().handlePurchases(null);
        assertFalse(prefs.premiumActive);
    }

    @Test
    public void reconnectBackoff() {
        start();
        BillingClient client = manager().billingClient;
        // Setup code 2 makes every reconnection attempt fail.
        client.setupCode = 2;
        client.disconnect();
        // Each retry lands exactly on its delay and not a millisecond early. The delay doubles
        // from 1 s and is capped at 900 s, since 512 × 2 = 1024 exceeds the cap.
        for (long seconds : new long[] {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 900, 900}) {
            int before = client.connections;
            idle(seconds * 1000 - 1);
            assertEquals(before, client.connections);
            idle(1);
            assertEquals(before + 1, client.connections);
        }
        client.setupCode = 0;
        // Once setup succeeds, the next retry connects, the manager becomes ready and the delay
        // returns to 1000 ms.
        idle(900000);
        assertTrue(manager().ready);
        assertEquals(1000, manager().retryDelay);
    }

    @Test
    public void signatureRules() throws Exception {
        KeyPair keys = keys();
        String json = purchase(YEARLY, 0, true), signature = sign(keys, json);
        // Only the unaltered JSON with its own signature and matching key verifies. Changed JSON,
        // one flipped signature bit, another key or invalid Base64 each return false.
        assertTrue(Security.verifyPurchase(keys.getPublic(), json, signature));
        assertFalse(Security.verifyPurchase(keys.getPublic(), json.replace('0', '1'), signature));
        byte[] raw = Base64.getDecoder().decode(signature);
        raw[7] ^= 1;
        assertFalse(Security.verifyPurchase(keys.getPublic(), json, Base64.getEncoder().encodeToString(raw)));
        assertFalse(Security.verifyPurchase(keys().getPublic(), json, signature));
        assertFalse(Security.verifyPurchase(keys.getPublic(), json, "not base64!"));
        // The key returned by generatePublicKey is a 2048-bit RSA key.
        assertEquals(2048, ((RSAPublicKey) Security.generatePublicKey()).getModulus().bitLength());
    }

    @Test
    public void priceFormatting() {
        assertEquals("1.99$", Security.formatPrice(1990000, "USD"));
        // Micros are shown with two decimals, and 1.995 rounds up to 2.00.
        assertEquals("2.00$", Security.formatPrice(1995000, "USD"));
        // An unknown currency code is appended as is, and a null currency adds no suffix.
        assertEquals("0.50XYZ", Security.formatPrice(500000, "XYZ"));
        assertEquals("3.00", Security.formatPrice(3000000, null));
    }
}
