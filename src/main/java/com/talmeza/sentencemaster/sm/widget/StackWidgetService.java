/*
 * Hosts the widget list adapter. onGetViewFactory gives each bind a new StackRemoteViewsFactory,
 * and onCreate publishes the service through a static field that the factory uses as its context
 * when loading data.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.app.Service;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.util.DebugLog;

public class StackWidgetService extends RemoteViewsService {
    /**
     * Null until onCreate runs; StackRemoteViewsFactory.loadData reads it.
     */
    private static StackWidgetService instance;

    public static Service getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DebugLog.d("StackWidgetService", "onCreate");
    }

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        DebugLog.d("StackWidgetService", "onGetViewFactory");
        return (new StackRemoteViewsFactory(this.getApplicationContext(), intent));
    }
}
