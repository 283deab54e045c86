/*
 * Drives a bottom sheet that can be dismissed by dragging, plus small view and menu utilities.
 * openTouchDragView animates a dim view and a drag view in and, when the slide ends, records the
 * drag view's top margin in a static field as its rest position. setupTouchToDragView moves the
 * drag view's top margin with the finger, fades the dim view by distance from rest, and on release
 * either reports a close or animates back to rest. closeTouchDragView animates both out and resets
 * the margin to rest. The rest position and touch offset are static, so all drag views share them,
 * and an open must finish before a drag uses the right rest value.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.listener.AnimationCallback;
import app.listener.AnimationEndCallback;
import app.listener.BooleanActionCallback;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class DragViewHelper {

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before the activity sets its content view for the feature request to take effect.
     */
    public static void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Reads the platform dimension named status_bar_height; returns 0 when that resource is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Converts the theme's action bar size to pixels with the system display metrics; returns 0
     * when the attribute does not resolve.
     */
    public static int getAppBarHeight(Context context) {
        int result = 0;

        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            result = TypedValue.complexToDimensionPixelSize(tv.data, Resources.getSystem().getDisplayMetrics());
        }

        return result;
    }

    /**
     * Finger offset from the drag view's top margin at touch down, shared by every drag view.
     */
    private static int _yDelta;
    /**
     * Rest top margin, captured when the open animation ends and read by the drag, release and
     * close code.
     */
    private static int originalTopMargin;

    /**
     * A dim view click and a release far enough down both call the same listener with false;
     * nothing here hides the views.
     */
    public static void setupTouchToDragView(
            final View dimView,
            final View dragView,
            final View rootView,
            final BooleanActionCallback customActionListenerOnClose) {

        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customActionListenerOnClose != null) {
                    customActionListenerOnClose.action(false);
                }
            }
        });
        dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                final FrameLayout.LayoutParams params;

                params = (FrameLayout.LayoutParams) dragView.getLayoutParams();

                final int x_cord = (int) motionEvent.getRawX();
                final int y_cord = (int) motionEvent.getRawY();

                DebugLog.d("onTouch", "Y: " + y_cord);

                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // Keeping this offset lets the sheet hold the same grip point under the
                        // finger as it moves.
                        _yDelta = y_cord - ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // the top margin follows the finger
                        int yy = y_cord - _yDelta;

                        params.topMargin = yy;

                        DebugLog.d("onTouch", "topMargin: " + params.topMargin);

                        // A margin above rest is not applied, so the sheet cannot be pulled higher
                        // than where it opened.
                        if (params.topMargin < originalTopMargin) {
                            return true;
                        }

                        view.setLayoutParams(params);

                        // Alpha is the rest margin over the current margin: rest 200 and current
                        // 400 give 0.5, and at rest it is 1.
                        float a = (float) originalTopMargin / (float) params.topMargin;

                        DebugLog.d("onTouch", "alpha: " + a);

                        dimView.setAlpha(a);
                        break;

                    case MotionEvent.ACTION_UP:

                        // Released more than 1000 px below rest closes the sheet; the listener is
                        // null-checked here, as on dim clicks.
                        if (params.topMargin > originalTopMargin + 1000) {
                            if (customActionListenerOnClose != null) {
                                customActionListenerOnClose.action(false);
                            }
                        } else {
                            Animation anim = new Animation() {
                                @Override
                                protected void applyTransformation(float interpolatedTime, Transformation t) {
                                    FrameLayout.LayoutParams param;
                                    param = (FrameLayout.LayoutParams) dragView.getLayoutParams();

                                    int lastTopMargin = param.topMargin;
                                    param.topMargin = (int) (lastTopMargin + (originalTopMargin - lastTopMargin) * interpolatedTime);

                                    dragView.setLayoutParams(param);
                                }
                            };

                            anim.setDuration(500);
                            dragView.startAnimation(anim);
                        }

                        break;
                }
                rootView.invalidate();
                // Consuming every event keeps the move and up events of the gesture coming to this
                // listener.
                return true;
            }
        });
    }

    public static void iniTouchDragView(View dimView, View dragView) {
        dragView.setVisibility(View.INVISIBLE);
        dimView.setVisibility(View.INVISIBLE);
    }

    public static void openTouchDragView(Context context,
                                         final View dimView,
                                         final View dragView,
                                         final BooleanActionCallback customActionListenerOnOpen) {
        new AnimationHelper(context).animation(true, dimView, R.anim.fade_in_normal, 0, 500, null);
        // The rest margin is read only after the drag view's entry animation ends, and only then
        // is the open listener called.
        new AnimationHelper(context).animation2(true, dragView, R.anim.slide_in_from_bottom_fade_in, 0, 0, new AnimationCallback() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragView.getLayoutParams();
                originalTopMargin = params.topMargin;

                if (customActionListenerOnOpen != null) {
                    customActionListenerOnOpen.action(false);
                }
            }
        });
    }

    public static void closeTouchDragView(Context context,
                                          final View dimView,
                                          final View dragView,
                                          final View rootView,
                                          final BooleanActionCallback customActionListener) {
        new AnimationHelper(context).animation(false, dimView, R.anim.fade_out_normal, 0, 600, null);
        // After the exit animation the top margin goes back to rest, so a sheet dragged down
        // reopens at its usual spot; then the root is redrawn and the listener called.
        new AnimationHelper(context).animation(false, dragView, R.anim.slide_out_to_bottom_crazy_fade_out, 0, 400, new AnimationEndCallback() {

            @Override
            public void onAnimationEnd() {
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) dragView.getLayoutParams();
                param.topMargin = originalTopMargin;
                dragView.setLayoutParams(param);

                rootView.invalidate();

                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }

        });
    }

    /**
     * The menu resource is inflated first and each entry is appended after it with its group, item
     * id, order and title; a null entry list shows only the inflated items.
     */
    public static void showMenu(
            View anchorView,
            final Context context,
            final ArrayList<MenuEntry> menuEntries,
            final int menuResID,
            PopupMenu.OnMenuItemClickListener listener) {

        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        popupMenu.getMenuInflater().inflate(menuResID, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(listener);

        if (menuEntries != null) {
            for (MenuEntry menuEntry : menuEntries) {
                popupMenu.getMenu().add(
                        menuEntry.groupID,
                        menuEntry.itemId,
                        menuEntry.order,
                        menuEntry.title);
            }
        }

        popupMenu.show();
    }

    /**
     * Describes one extra popup item; showMenu reads its group, item id, order and title.
     */
    public static class MenuEntry {

        public String title;
        public int iconTintColor;
        public final int iconID;
        public int groupID;
        public int itemId;
        public int order;

        public MenuEntry(String menuTitle, int iconID, int iconTintColor, int groupID, int itemId, int order) {
            this.title = menuTitle;
            this.groupID = groupID;
            this.itemId = itemId;
            this.order = order;
            this.iconID = iconID;
            this.iconTintColor = iconTintColor;
        }
    }



    public static void invisibleView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets GONE when the text is null, empty or only whitespace, otherwise VISIBLE: "  " gives
     * GONE and " a " gives VISIBLE. A null view is left alone.
     */
    public static void hideOfShowText(TextView text) {
        if (text == null) return;

        if (text.getText() == null) {
            text.setVisibility(View.GONE);
        }
        else {
            if (text.getText().toString().trim().isEmpty()) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(text.getText().toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
