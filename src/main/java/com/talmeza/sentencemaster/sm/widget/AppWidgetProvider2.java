/*
 * Supplies a light-themed widget to WidgetProviderBase, choosing the background and bar drawables
 * from AppConfig.defineSeriesCode. Like the other variants, it reports its own provider class so
 * that broadcasts and widget id lookups stay with this widget.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.widget.RemoteViews;

import app.util.AppConfig;

import com.talmeza.sentencemaster.tu.R;

public class AppWidgetProvider2 extends WidgetProviderBase {

    @Override
    public int getBackgroundDrawable(Context context) {
        int seriesCode = AppConfig.defineSeriesCode(context);
        return seriesCode != 3 ? R.drawable.widget_background_drawable_light : R.drawable.widget_background_drawable_transparent;
    }

    @Override
    public int getCenterViewId() {
        return R.id.widget_center_view_l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_appwidget_light;
    }

    @Override
    public int getListViewId() {
        return R.id.widget_listView;
    }

    @Override
    public Class<?> getServiceClass() {
        return StackWidgetService2.class;
    }

    @Override
    public int getBarDrawable(Context context) {
        int seriesCode = AppConfig.defineSeriesCode(context);
        int drawable = 0;

        if (seriesCode == 1 || seriesCode == 2 || seriesCode == 3) {
            drawable = R.drawable.widget_bar_drawable_light;
        }

        return drawable;

    }

    @Override
    public int getBarImageBackgroundId() {
        return R.id.widget_bar_image_background_l;
    }

    @Override
    public int getTextView1Id() {
        return R.id.widget_tv1;
    }

    @Override
    public int getTextView2Id() {
        return R.id.widget_tv2;
    }

    @Override
    public Class<?> getProviderClass() {
        return AppWidgetProvider2.class;
    }

    @Override
    public void setTextColors(Context context, RemoteViews rv, boolean showBookmarked) {
        rv.setTextColor(getTextView1Id(), context.getResources().getColor(showBookmarked ? R.color.Black : R.color.textColorDark));
        rv.setTextColor(getTextView2Id(), context.getResources().getColor(showBookmarked ? R.color.textColorDark : R.color.Black));
    }

}
