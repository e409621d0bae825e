/*
 * Delegates to ColorStateList.createFromXml with the theme, so theme attribute references in the
 * selector resolve against it; parse errors are thrown on unchanged.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Inflates a <selector> colour state list, resolving theme attributes. */
public final class ColorStateListInflater {
    public static ColorStateList inflate(Resources r, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateList.createFromXml(r, parser, theme);
    }
}
