/*
 * Builds rows for the light layout, reusing all of StackRemoteViewsFactory's data loading and row
 * building. It overrides only the item layout and the text color, which depends on the series
 * code.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.util.AppConfig;

import com.talmeza.sentencemaster.tu.R;

public class LightRemoteViewsFactory extends StackRemoteViewsFactory {

    LightRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public int getItemLayout() {
        return R.layout.widget_item_light;
    }

    @Override
    public int getTextColor(Context context) {
        int seriesCode = AppConfig.defineSeriesCode(context);
        Resources resources = context.getResources();
        int textColor = R.color.textColorDark;
        switch (seriesCode) {
            case 1:
                textColor = R.color.textColorDark;
                break;

            case 2:
                textColor = R.color.textColorDark;
                break;

            case 3:
                textColor = R.color.textColorDarkX1;
                break;
        }

        return resources.getColor(textColor);
    }
}
