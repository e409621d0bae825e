/*
 * Points each widget's scanner icon at MainActivity with the action ACTION_SHOW_SCANNER, through
 * an immutable activity PendingIntent.
 */
package ru.quavilio.wifiqrcodepasswordscanner.ui.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ru.quavilio.wifiqrcodepasswordscanner.R;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

/**
 * Implementation of App Widget functionality.
 */
public class ShowScannerAppWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The base update runs first, then each widget id gets its own RemoteViews, with the click
        // intent bound to iv_open_scanner.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("ACTION_SHOW_SCANNER");
            // Every widget uses the same intent and request code 0, so they all resolve to one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), 2131492896);
            views.setOnClickPendingIntent(R.id.iv_open_scanner, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
