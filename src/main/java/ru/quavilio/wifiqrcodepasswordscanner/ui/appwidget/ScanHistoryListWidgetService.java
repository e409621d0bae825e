/*
 * Supplies the list widget's adapter: each request returns a new HistoryRemoteViewsFactory on the
 * application context, and the incoming intent is not read.
 */
package ru.quavilio.wifiqrcodepasswordscanner.ui.appwidget;

import app.widget.HistoryRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ScanHistoryListWidgetService extends RemoteViewsService {

    @Override
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HistoryRemoteViewsFactory(getApplicationContext());
    }
}
