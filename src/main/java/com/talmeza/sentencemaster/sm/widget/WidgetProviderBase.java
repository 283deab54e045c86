/*
 * Shared AppWidgetProvider for all widget styles; subclasses override the getters for layout, view
 * ids, drawables, service and provider class. setUpWidgets builds each widget's full RemoteViews:
 * title, header colors, drawables, the remote list adapter and the broadcast click intents.
 * onReceive maps those broadcast actions either to activity launches or to a preference change
 * plus a list refresh, then sends a partial update to every widget of the provider class. onUpdate
 * and onEnabled both route to setUpWidgets.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import app.util.AppConfig;
import app.util.DebugLog;
import app.util.PreferenceHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.tu.R;

public class WidgetProviderBase extends AppWidgetProvider {
    public WidgetProviderBase() {
    }

    /**
     * Binds the list view to the service named by getServiceClass and installs one broadcast
     * template that each row's fill-in intent completes.
     */
    private void setUpList(Context context, RemoteViews rv, int appWidgetId) {
        DebugLog.d("widget", "setUpList");
        Intent intent = new Intent(context, this.getServiceClass());
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("extra bookmarked", true);
        // Writing the intent, extras included, into its data URI makes intents for different
        // widget ids differ under Intent.filterEquals, so the system does not share one factory
        // among all widgets.
        intent.setData(Uri.parse(intent.toUri(1)));
        rv.setRemoteAdapter(appWidgetId, this.getListViewId(), intent);
        // widget_empty_list_indicator shows whenever the factory reports zero rows.
        rv.setEmptyView(this.getListViewId(), R.id.widget_empty_list_indicator);
        // The template targets this provider with action CLICK_LIST_ITEM_ACTION, which onReceive
        // maps to code 0 before reading the row's sentence id and button flag.
        Intent clickIntent = new Intent(context, this.getProviderClass());
        clickIntent.setAction("CLICK_LIST_ITEM_ACTION");
        clickIntent.putExtra("appWidgetId", appWidgetId);
        intent.setData(Uri.parse(intent.toUri(1)));
        // The extras of an existing matching PendingIntent are replaced. The template must be
        // mutable so each row's fill-in intent can add its extras.
        PendingIntent clickPI = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        rv.setPendingIntentTemplate(this.getListViewId(), clickPI);
    }

    /**
     * Defaults for the base class itself; each subclass overrides these getters so the ids and
     * drawables match the views in its own layout.
     */
    public int getBackgroundDrawable(Context context) {
        return R.drawable.widget_background_drawable_light;
    }

    public int getCenterViewId() {
        return R.id.widget_center_view_l;
    }

    public int getLayoutId() {
        return R.layout.layout_appwidget_transparent;
    }

    public int getListViewId() {
        return R.id.widget_listView;
    }

    public Class<?> getServiceClass() {
        return StackWidgetService.class;
    }

    public int getBarDrawable(Context context) {
        return R.drawable.widget_bar_drawable_light;
    }

    public int getBarImageBackgroundId() {
        return R.id.widget_bar_image_background_l;
    }

    public int getTextView1Id() {
        return R.id.widget_tv1;
    }

    public int getTextView2Id() {
        return R.id.widget_tv2;
    }

    public Class<?> getProviderClass() {
        // onEnabled and onReceive build their ComponentName from this, so the ids they collect
        // belong only to the concrete provider.
        return WidgetProviderBase.class;
    }

    /**
     * For each id, a fresh RemoteViews is built and sent with updateAppWidget, which replaces the
     * whole widget view, unlike the partial update in onReceive.
     */
    public void setUpWidgets(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager) {
        DebugLog.d("widget", "setUpWidget");

        for(int appWidgetId : appWidgetIds) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), this.getLayoutId());
            // The title goes in the second header text view. Both header text views also act as
            // toggles, colored from the saved bookmark preference.
            rv.setTextViewText(this.getTextView2Id(), WidgetUtils.getWidgetTitle(context));
            boolean showBookmarked = PreferenceHelper.getBoolean(context, "pref key show bookmarked", false);
            this.setTextColors(context, rv, showBookmarked);
            int seriesCode = AppConfig.defineSeriesCode(context);

            // Series code 3 hides the first header text view, which removes the toggle into
            // bookmark mode.
            if (seriesCode == 3) {
                rv.setViewVisibility(this.getTextView1Id(), View.GONE);
            }

            rv.setImageViewResource(this.getBarImageBackgroundId(), this.getBarDrawable(context));
            rv.setImageViewResource(this.getCenterViewId(), this.getBackgroundDrawable(context));
            this.setUpList(context, rv, appWidgetId);
            // Each icon gets a broadcast to this.getClass() with its own action string, and
            // onReceive decodes the same strings, so the two lists must change together.
            WidgetUtils.setClickHandler(rv, R.id.widget_iconRefresh, WidgetUtils.createClickIntent(context, "click icon refresh from widget", this.getClass()));
            WidgetUtils.setClickHandler(rv, R.id.widget_iconEnlarge, WidgetUtils.createClickIntent(context, "click icon enlarge from widget", this.getClass()));
            WidgetUtils.setClickHandler(rv, R.id.widget_iconSearch, WidgetUtils.createClickIntent(context, "click icon search from widget", this.getClass()));
            WidgetUtils.setClickHandler(rv, R.id.widget_iconPlay, WidgetUtils.createClickIntent(context, "click icon play from widget", this.getClass()));
            WidgetUtils.setClickHandler(rv, R.id.widget_iconSetting, WidgetUtils.createClickIntent(context, "click icon setting from widget", this.getClass()));
            WidgetUtils.setClickHandler(rv, this.getTextView1Id(), WidgetUtils.createClickIntent(context, "click icon list", this.getClass()));
            WidgetUtils.setClickHandler(rv, this.getTextView2Id(), WidgetUtils.createClickIntent(context, "click icon check", this.getClass()));
            // Play, setting and search icons are shown or hidden according to AppConfig; refresh
            // and enlarge are not changed here.
            rv.setViewVisibility(R.id.widget_iconPlay, AppConfig.getWidgetPlayIconVisibility(context));
            rv.setViewVisibility(R.id.widget_iconSetting, AppConfig.getWidgetSettingIconVisibility(context));
            rv.setViewVisibility(R.id.widget_iconSearch, AppConfig.getWidgetSearchIconVisibility(context));
            appWidgetManager.updateAppWidget(appWidgetId, rv);}

    }

    /**
     * Base coloring: bookmarked mode makes the first header text white and the second light gray;
     * otherwise the colors swap.
     */
    public void setTextColors(Context context, RemoteViews rv, boolean showBookmarked) {
        rv.setTextColor(this.getTextView1Id(), context.getResources().getColor(showBookmarked ? R.color.White : R.color.textColorLightGray));
        rv.setTextColor(this.getTextView2Id(), context.getResources().getColor(showBookmarked ? R.color.textColorLightGray : R.color.White));
    }

    @Override
    public void onEnabled(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, this.getProviderClass()));
        this.setUpWidgets(context, ids, AppWidgetManager.getInstance(context));
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("AppWidgetProvider", "onReceive");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        // ids covers every widget of this provider class, so one click refreshes and repaints all
        // of them, not just the one tapped.
        int[] ids = appWidgetManager1.getAppWidgetIds(new ComponentName(context, this.getProviderClass()));
        // Built empty and sent with partiallyUpdateAppWidget, so only the changes made below
        // (title text or header colors) are applied and all other views keep their state.
        RemoteViews rv = new RemoteViews(context.getPackageName(), this.getLayoutId());
        String action = intent.getAction();
        byte actionCode;
        // Actions first map to a small code. Unknown actions, including the standard widget
        // broadcasts, map to -1 and reach only super.onReceive.
        switch(action) {
            case "CLICK_LIST_ITEM_ACTION":
                actionCode = 0;
                break;
            case "click icon refresh from widget":
                actionCode = 1;
                break;
            case "click icon search from widget":
                actionCode = 2;
                break;
            case "click icon enlarge from widget":
                actionCode = 3;
                break;
            case "click icon play from widget":
                actionCode = 4;
                break;
            case "click icon setting from widget":
                actionCode = 5;
                break;
            case "click icon list":
                actionCode = 6;
                break;
            case "click icon check":
                actionCode = 7;
                break;
            default:
                actionCode = -1;
        }

        switch(actionCode) {
            case 0:
                // Row clicks carry the fill-in extras from StackRemoteViewsFactory. The play
                // button (true) opens instant case 5 and a row tap (false) opens case 1; a missing
                // id defaults to 0.
                int sentenceID = intent.getIntExtra("extra list view item", 0);
                boolean buttonPresse = intent.getBooleanExtra("click button", false);
                Intent activityIntent = new Intent(context, ActivityInstantPractice.class);
                int code = buttonPresse ? 5 : 1;
                activityIntent.putExtra("intent extra instant case", code);
                activityIntent.putExtra("extra list view item", sentenceID);
                // A new task is required because a BroadcastReceiver context has no task.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case 1:
                // Refresh resets the title and asks every list to reload, which reaches the
                // factory's onDataSetChanged.
                rv.setTextViewText(this.getTextView2Id(), WidgetUtils.getWidgetTitle(context));
                appWidgetManager1.notifyAppWidgetViewDataChanged(ids, this.getListViewId());
                break;
            case 2:
                // Search, play and setting open ActivityInstantPractice with instant cases 3, 4
                // and 6; enlarge opens ActivityWelcome with no extras.
                Intent searchActivityIntent = new Intent(context, ActivityInstantPractice.class);
                searchActivityIntent.putExtra("intent extra instant case", 3);
                searchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(searchActivityIntent);
                break;
            case 3:
                Intent activityIntent2 = new Intent(context, ActivityWelcome.class);
                activityIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent2);
                break;
            case 4:
                Intent activityIntent1 = new Intent(context, ActivityInstantPractice.class);
                activityIntent1.putExtra("intent extra instant case", 4);
                activityIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent1);
                break;
            case 5:
                Intent activityIntent3 = new Intent(context, ActivityInstantPractice.class);
                activityIntent3.putExtra("intent extra instant case", 6);
                activityIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent3);
                break;
            case 6:
                // Tapping the first header text switches the lists to bookmarks. The preference is
                // written before the notify so that the factory's loadData reads the new value,
                // and the header colors are updated in the partial view.
                PreferenceHelper.setBoolean(context, "pref key show bookmarked", true);
                appWidgetManager1.notifyAppWidgetViewDataChanged(ids, this.getListViewId());
                this.setTextColors(context, rv, true);
                break;
            case 7:
                // Tapping the title returns to the category list, in the same order of steps.
                PreferenceHelper.setBoolean(context, "pref key show bookmarked", false);
                appWidgetManager1.notifyAppWidgetViewDataChanged(ids, this.getListViewId());
                this.setTextColors(context, rv, false);
                break;
            default:
                break;
        }

        appWidgetManager.partiallyUpdateAppWidget(ids, rv);
        // super.onReceive still dispatches the standard widget broadcasts to onUpdate, onEnabled
        // and the other callbacks.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id passed in by the host is fully rebuilt.
        DebugLog.d("AppWidgetProvider", "onUpdate");
        this.setUpWidgets(context, appWidgetIds, appWidgetManager);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
