/*
 * Builds rows for the transparent style, keeping the base factory's loading and row building and
 * setting the transparent item layout with white text.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.content.Intent;

import com.talmeza.sentencemaster.tu.R;

public class TransparentRemoteViewsFactory extends StackRemoteViewsFactory {

    TransparentRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public int getItemLayout() {
        return R.layout.widget_item_transparent;
    }

    @Override
    public int getTextColor(Context context) {
        return context.getResources().getColor(R.color.White);
    }
}
