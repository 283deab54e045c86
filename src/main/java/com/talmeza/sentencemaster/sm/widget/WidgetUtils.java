package com.talmeza.sentencemaster.sm.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import app.util.PlayPanelController;
import app.util.PreferenceHelper;
import app.util.SentenceTranslator;

/**
 * Click intents, title and list category shared by the widget variants.
 */
public class WidgetUtils {
    /**
     * Stored as "<kind>_<value>": "all", "auto" (the list chosen for the playlist), "group_<n>"
     * or "tag_<tag>".
     */
    private static final String PREF_KEY_WIDGET_CATEGORY = "pref key widget category";
    private static final String DEFAULT_CATEGORY = "auto";
    private static final String ACTION_REFRESH = "click icon refresh from widget";

    /**
     * A broadcast to the provider class carrying the action, which its onReceive handles.
     */
    public static PendingIntent createClickIntent(Context context, String action, Class<?> providerClass) {
        Intent intent = new Intent(context, providerClass);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // All actions share request code 0. The provider class and the action keep each
        // PendingIntent apart.
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    public static void setClickHandler(RemoteViews remoteViews, int viewId, PendingIntent pendingIntent) {
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    public static String getWidgetCategory(Context context) {
        return PreferenceHelper.getString(context, PREF_KEY_WIDGET_CATEGORY, DEFAULT_CATEGORY);
    }

    /**
     * The name of the list the widget shows, e.g. "Group 3" or "Easy".
     */
    public static CharSequence getWidgetTitle(Context context) {
        // The limit of 2 keeps underscores inside the value: "tag_my_list" gives "tag" and
        // "my_list".
        String[] category = getWidgetCategory(context).split("_", 2);
        // "all" and "auto" carry no value, so it is left empty.
        String value = category.length > 1 ? category[1] : "";
        switch (category[0]) {
            case "all":
                return SentenceTranslator.createTranslate(context, "All sentences");
            case "group":
                return SentenceTranslator.createTranslate(context, "Group") + " " + value;
            case "tag":
                return SentenceTranslator.createTranslate(context, value);
            // Covers "auto" and any unknown kind by showing the playlist's own category.
            default:
                String playList = PlayPanelController.getSavedPlayListCategory(context);
                // Strips the 4-character "tag_" prefix: "tag_Easy" shows as "Easy".
                return SentenceTranslator.createTranslate(context, playList.startsWith("tag_") ? playList.substring(4) : playList);
        }
    }

    /**
     * Asks every widget variant to reload its title and list.
     */
    public static void refreshWidgets(Context context) {
        // One refresh broadcast is sent to each provider class.
        Class<?>[] providers = {WidgetProviderBase.class, AppWidgetProvider1.class, AppWidgetProvider2.class};
        for (Class<?> provider : providers) {
            Intent intent = new Intent(context, provider);
            intent.setAction(ACTION_REFRESH);
            context.sendBroadcast(intent);
        }
    }
}
