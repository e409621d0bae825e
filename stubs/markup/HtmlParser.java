// Stand-in for AndroidX HtmlCompat: HTML text to styled text.
package markup;

import android.text.Html;
import android.text.Spanned;

public final class HtmlParser {
    public static Spanned parse(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
