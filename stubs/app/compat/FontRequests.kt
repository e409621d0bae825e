// Stand-in for emoji2's DefaultEmojiCompatConfig: a config for the emoji font provider, or null without one.
package app.compat

import android.content.Context
import android.content.Intent

class FontRequests(@JvmField val metadataLoader: androidx.emoji2.text.FontRequestMetadataLoader) {
    companion object {
        fun create(context: Context): FontRequests? {
            val provider = context.packageManager
                .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                .firstOrNull()?.providerInfo ?: return null
            return FontRequests(androidx.emoji2.text.FontRequestMetadataLoader(context, provider.authority))
        }
    }
}
