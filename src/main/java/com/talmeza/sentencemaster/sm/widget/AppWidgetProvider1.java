/*
 * Supplies the resource ids, drawables and service class for a dark-themed widget to the shared
 * setup and click handling in WidgetProviderBase. setTextColors marks which of the two header text
 * views matches the bookmarked toggle.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.tu.R;

public class AppWidgetProvider1 extends WidgetProviderBase {

    @Override
    public int getBackgroundDrawable(Context context) {
        return R.drawable.widget_background_drawable_dark;
    }

    @Override
    public int getCenterViewId() {
        return R.id.widget_center_view_t;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_appwidget_transparent;
    }

    @Override
    public int getListViewId() {
        return R.id.widget_listView_t;
    }

    @Override
    public Class<?> getServiceClass() {
        // The list adapter intent built by the base class targets this service, so this widget's
        // rows come from StackWidgetService1.
        return StackWidgetService1.class;
    }

    @Override
    public int getBarDrawable(Context context) {
        return R.drawable.widget_bar_drawable_dark;
    }

    @Override
    public int getBarImageBackgroundId() {
        return R.id.widget_bar_image_background_d;
    }

    @Override
    public int getTextView1Id() {
        return R.id.widget_tv1_t;
    }

    @Override
    public int getTextView2Id() {
        return R.id.widget_tv2_t;
    }

    @Override
    public Class<?> getProviderClass() {
        // The base class uses this to look up this provider's widget ids and as the target of
        // click broadcasts, so it must name this class and not the base.
        return AppWidgetProvider1.class;
    }

    @Override
    public void setTextColors(Context context, RemoteViews rv, boolean showBookmarked) {
        rv.setTextColor(getTextView1Id(), context.getResources().getColor(showBookmarked ? R.color.White : R.color.textColorLightGray));
        rv.setTextColor(getTextView2Id(), context.getResources().getColor(showBookmarked ? R.color.textColorLightGray : R.color.White));
    }
}
