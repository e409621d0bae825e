/*
 * Drives a list widget backed by ScanHistoryListWidgetService. onUpdate gives each widget a remote
 * adapter and a broadcast template aimed back at this provider. onReceive reads a WiFiScanHistory
 * from such a broadcast and opens MainActivity with it, then passes every intent on to the base
 * class.
 */
package ru.quavilio.wifiqrcodepasswordscanner.ui.appwidget;

import app.widget.IntentHistory;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

/**
 * Implementation of App Widget functionality.
 */
public class ScanHistoryAppWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // One RemoteViews is built per widget id, with its layout given by resource id.
            RemoteViews views = new RemoteViews(context.getPackageName(), 2131492897);
            Intent serviceIntent = new Intent(context, ScanHistoryListWidgetService.class);
            // The widget id extra is attached to the adapter intent for each widget.
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setRemoteAdapter(R.id.lv_list, serviceIntent);

            // From SDK 31 mutability must be stated; the template is mutable so fill-in intents
            // from list rows can be merged into it.
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            Intent refreshIntent = new Intent(context, ScanHistoryAppWidgetProvider.class);
            refreshIntent.setAction("ru.quavilio.wifiqrcodepasswordscanner.ACTION_SHOW_QR_CODE");
            // The intent's own URI form is set as its data, and data takes part in the Intent
            // comparison that PendingIntent uses.
            refreshIntent.setData(Uri.parse(refreshIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // Request code 0 together with FLAG_UPDATE_CURRENT updates the matching existing
            // PendingIntent rather than creating a new one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, flags);
            views.setPendingIntentTemplate(R.id.lv_list, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the show-QR-code action is handled here; any other intent goes straight to the base
        // class.
        if (!TextUtils.isEmpty(action) && action.equals("ru.quavilio.wifiqrcodepasswordscanner.ACTION_SHOW_QR_CODE")) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                WiFiScanHistory qrCode = null;
                // On SDK 33 and above, the entry comes from IntentHistory.fromBundle. Below that,
                // the serializable extra is read and kept only if it is a WiFiScanHistory, so
                // qrCode stays null for any other value.
                if (Build.VERSION.SDK_INT >= 33) {
                    qrCode = (WiFiScanHistory) IntentHistory.fromBundle(extras);
                } else {
                    Object extra = extras.getSerializable("ru.quavilio.wifiqrcodepasswordscanner.EXTRA_SHOW_QR_CODE");
                    if (extra instanceof WiFiScanHistory) {
                        qrCode = (WiFiScanHistory) extra;
                    }
                }
                if (qrCode != null) {
                    Intent componentIntent = new Intent(context, MainActivity.class);
                    componentIntent.setAction("ru.quavilio.wifiqrcodepasswordscanner.ACTION_OPEN_QR_CODE");
                    // A receiver context is not an activity, so the activity is started in a new
                    // task.
                    componentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    componentIntent.putExtra("ru.quavilio.wifiqrcodepasswordscanner.EXTRA_QR_CODE", qrCode);
                    context.startActivity(componentIntent);
                }
            }
        }
        // Called for every intent so the base class can still dispatch the standard widget
        // broadcasts, such as updates, to onUpdate.
        super.onReceive(context, intent);
    }
}
