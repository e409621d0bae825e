/*
 * An EditText counts as editable unless its input type is TYPE_NULL.
 */
package compat;

import android.text.InputType;
import android.widget.EditText;

public final class TextFields {
    public static boolean isEditable(EditText editText) {
        return editText.getInputType() != InputType.TYPE_NULL;
    }
}
