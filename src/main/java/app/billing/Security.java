package app.billing;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Currency;
import java.util.Locale;

/**
 * Checks purchase signatures (RSA PKCS#1 v1.5 over SHA-1, as the store signs the purchase JSON)
 * and formats prices for the premium screen.
 */
public final class Security {
    private static final String TAG = "IABUtil/Security";

    /** Decodes BillingManager's key. A key that does not decode becomes an IOException. */
    public static PublicKey generatePublicKey() throws IOException {
        try {
            byte[] decoded = Base64.decode(BillingManager.BASE64_PUBLIC_KEY, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        } catch (Exception e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    /** True only when signature is the Base64 signature of signedData under key. */
    public static boolean verifyPurchase(PublicKey key, String signedData, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            Log.w(TAG, "Signature verification failed.");
        } catch (Exception e) {
            Log.w(TAG, "Signature verification failed: " + e);
        }
        return false;
    }

    /** Micros and a currency code as "1.99$": two decimals, then the symbol (or the code). */
    public static String formatPrice(long micros, String currencyCode) {
        String amount = BigDecimal.valueOf(micros, 6).setScale(2, RoundingMode.HALF_UP).toPlainString();
        String symbol = currencyCode == null ? "" : currencyCode;
        try {
            symbol = Currency.getInstance(currencyCode).getSymbol(Locale.US);
        } catch (Exception e) {
            // unknown or missing code: the code itself stands in for the symbol
        }
        return amount + symbol;
    }
}
