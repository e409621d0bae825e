package e2;

import android.view.View;

import ru.quavilio.wifiqrcodepasswordscanner.R;

/**
 * A binding with three parts: the history page (d placeholder, e list) or the info item of a dialog
 * (c close, d icon, e message).
 */
public class e_2 {
    public Object c;
    public Object d;
    public Object e;

    public static e_2 a(View view) {
        e_2 binding = new e_2();
        binding.c = view.findViewById(R.id.closeButton);
        binding.d = view.findViewById(R.id.icon);
        binding.e = view.findViewById(R.id.message);
        return binding;
    }
}
