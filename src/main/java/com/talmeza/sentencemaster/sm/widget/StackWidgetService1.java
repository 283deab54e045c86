package com.talmeza.sentencemaster.sm.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.util.DebugLog;

/**
 * List service of the transparent widget, AppWidgetProvider1. It extends StackWidgetService so the
 * factory reaches this service through StackWidgetService.getInstance().
 */
public class StackWidgetService1 extends StackWidgetService {

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        DebugLog.d("StackWidgetService1", "onGetViewFactory");
        // Each call builds a new factory with the intent it was bound with, using the application
        // context.
        return (new TransparentRemoteViewsFactory(this.getApplicationContext(), intent));
    }
}
