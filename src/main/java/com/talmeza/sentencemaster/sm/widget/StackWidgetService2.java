package com.talmeza.sentencemaster.sm.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.util.DebugLog;

/**
 * List service of the light widget, AppWidgetProvider2. It extends StackWidgetService so the
 * factory reaches this service through StackWidgetService.getInstance().
 */
public class StackWidgetService2 extends StackWidgetService {

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        DebugLog.d("StackWidgetService2", "onGetViewFactory");
        // A new light factory is made for every bind, given the application context and the bind
        // intent.
        return (new LightRemoteViewsFactory(this.getApplicationContext(), intent));
    }
}
