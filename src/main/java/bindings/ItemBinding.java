/*
 * Finds the icon, title, close button and message views inside an item layout and keeps them as
 * untyped fields. A view that the layout lacks leaves its field null.
 */
package bindings;

import android.view.View;

import ru.quavilio.wifiqrcodepasswordscanner.R;

public class ItemBinding {
    public Object icon;
    public Object title;
    public Object closeButton;
    public Object message;

    public static ItemBinding bind(View view) {
        ItemBinding binding = new ItemBinding();
        binding.icon = view.findViewById(R.id.icon);
        binding.title = view.findViewById(R.id.itemTitle);
        binding.closeButton = view.findViewById(R.id.closeButton);
        binding.message = view.findViewById(R.id.message);
        return binding;
    }
}
