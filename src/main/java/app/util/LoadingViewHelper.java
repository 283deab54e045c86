/*
 * Shows and hides loading indicators and status text inside a layout, looking the views up by
 * fixed resource ids. Views with the id rotateLoading or rotateLoadingDark are treated as
 * RotateLoading spinners and started or stopped along with their visibility, while any other
 * loader view only has its visibility changed. Spinner color comes from ThemeHelper's current
 * theme model: white in the dark or gradient-or-white case, otherwise the theme's first gradient
 * color. The progress-percent text (tvProgressValue) and the empty-message text (tvProgress) are
 * shown and hidden alongside the spinner.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.talmeza.sentencemaster.tu.R;
import com.victor.loading.rotate.RotateLoading;

public class LoadingViewHelper {

    /**
     * Every series code from 1 to 4 resolves to the same rotateLoading id; any other code returns
     * 0, which callers then pass to findViewById.
     */
    public static int getLoadingView(Context context){
        switch (AppConfig.defineSeriesCode(context)){
            case 1:
                return  R.id.rotateLoading;
            case 2:
                return  R.id.rotateLoading;
            case 3:
                return  R.id.rotateLoading;
            case 4:
                return  R.id.rotateLoading;
        }
        return 0;
    }

    public static void hide(View mRlLoadding) {

        if(mRlLoadding != null){
            // The id check gates the cast, so only views carrying one of the two spinner ids are
            // stopped as RotateLoading; other views are just hidden.
            if(mRlLoadding.getId() == R.id.rotateLoading || mRlLoadding.getId() == R.id.rotateLoadingDark){
                ((RotateLoading) mRlLoadding).stop();
            }
            mRlLoadding.setVisibility(View.GONE);
        }
    }

    public static void hide(View mRlLoadding, View vEmptyViewMessage) {

        // vEmptyViewMessage must be non-null; it is hidden first, even when the loader view is
        // null.
        vEmptyViewMessage.setVisibility(View.GONE);

        if(mRlLoadding != null){
            if(mRlLoadding.getId() == R.id.rotateLoading || mRlLoadding.getId() == R.id.rotateLoadingDark){
                ((RotateLoading) mRlLoadding).stop();
            }
            mRlLoadding.setVisibility(View.GONE);
        }
    }

    public static void show(Context context, View mRlLoadding) {

        if(mRlLoadding != null){

            // On every call the spinner is recolored and restarted, even when already visible;
            // non-spinner views are only made visible if they are not yet.
            if(mRlLoadding.getId() == R.id.rotateLoading || mRlLoadding.getId() == R.id.rotateLoadingDark){
                mRlLoadding.setVisibility(View.VISIBLE);
                ((RotateLoading) mRlLoadding).setLoadingColor(ThemeHelper.getCurrentThemeColorModel(context).gradientOrWhite ? context.getResources().getColor(R.color.White)
                        : context.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(context).gradientColors[0]));
                ((RotateLoading) mRlLoadding).start();

            } else if(mRlLoadding.getVisibility() != View.VISIBLE) {
                mRlLoadding.setVisibility(View.VISIBLE);
            }
        }

    }

    public static void show(Context context, View mRlLoadding, View vEmptyView, String message) {

        // vEmptyView must be non-null and a TextView; it is shown regardless, but its text is set
        // only when the loader view is non-null, and a null message is written as the text "null".
        vEmptyView.setVisibility(View.VISIBLE);

        if(mRlLoadding != null){
            ((TextView) vEmptyView).setText(""+message);
            if(mRlLoadding.getId() == R.id.rotateLoading || mRlLoadding.getId() == R.id.rotateLoadingDark){
                // Starting only when not yet visible keeps repeated calls from restarting a
                // running spinner; its color is not changed here.
                if(mRlLoadding.getVisibility() != View.VISIBLE) {
                    mRlLoadding.setVisibility(View.VISIBLE);
                    ((RotateLoading) mRlLoadding).start();
                }
            } else if(mRlLoadding.getVisibility() != View.VISIBLE) {
                mRlLoadding.setVisibility(View.VISIBLE);
            }
        }

    }


    /* ################################################################
    #   LOADING
    #   indication views (external & card view)
    ##################################################################
    */

    public static void showProgressStyle3_rotatingCircle(Activity activity) {
        // Resolves the spinner through getLoadingView, so the series code decides which id is
        // looked up.
        show(activity, activity.findViewById(getLoadingView(activity)));
    }

    public static void showProgressStyle3_rotatingCircle(Activity activity, boolean dark) {
        // Only the rotateLoading id is looked up here; dark selects white, otherwise the theme's
        // first gradient color.
        if(activity.findViewById(R.id.rotateLoading) != null){
            ((RotateLoading)activity.findViewById(R.id.rotateLoading)).setLoadingColor(dark ? activity.getResources().getColor(R.color.White)
                    : activity.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(activity).gradientColors[0]));
            activity.findViewById(R.id.rotateLoading).setVisibility(View.VISIBLE);

            ((RotateLoading) activity.findViewById(R.id.rotateLoading)).start();
        }
    }

    public static void showProgressStyle3_rotatingCircle(Context context, View rootView, boolean dark) {
        // Searches inside rootView rather than a whole activity; a null rootView does nothing.
        if(rootView != null){
            ((RotateLoading)rootView.findViewById(R.id.rotateLoading)).setLoadingColor(dark ? context.getResources().getColor(R.color.White)
                    : context.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(context).gradientColors[0]));
            rootView.findViewById(R.id.rotateLoading).setVisibility(View.VISIBLE);
            ((RotateLoading) rootView.findViewById(R.id.rotateLoading)).start();
        }
    }

    public static void hideProgressStyle3_rotatingCircle(Activity activity) {
        hide(activity.findViewById(getLoadingView(activity)));
    }

    public static void hideProgressStyle3_rotatingCircle(Activity activity, boolean dark) {
        if(activity.findViewById(R.id.rotateLoading) != null){
            ((RotateLoading) activity.findViewById(R.id.rotateLoading)).stop();
            activity.findViewById(R.id.rotateLoading).setVisibility(View.GONE);
        }
    }

    public static void hideProgressStyle3_rotatingCircle(Context context, View rootView, boolean dark) {
        if(rootView != null){
            ((RotateLoading) rootView.findViewById(R.id.rotateLoading)).stop();
            rootView.findViewById(R.id.rotateLoading).setVisibility(View.GONE);
        }
    }

    public static void hideProgressStyle3_rotatingCircleWithProgress(Activity activity, boolean dark) {
        if(activity.findViewById(R.id.rotateLoading) != null){
            ((RotateLoading) activity.findViewById(R.id.rotateLoading)).stop();
            activity.findViewById(R.id.rotateLoading).setVisibility(View.GONE);
        }
        if(activity.findViewById(R.id.tvProgressValue) != null){
            // INVISIBLE rather than GONE keeps the percent text's layout space, so surrounding
            // views do not shift when it reappears.
            activity.findViewById(R.id.tvProgressValue).setVisibility(View.INVISIBLE);
        }
    }


    public static void showProgressStyle3_rotatingCircleWithProgress(Activity activity, boolean dark, String progressPercent) {
        if(activity.findViewById(R.id.rotateLoading) != null){
            ((RotateLoading)activity.findViewById(R.id.rotateLoading)).setLoadingColor(dark ? activity.getResources().getColor(R.color.White)
                    : activity.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(activity).gradientColors[0]));
            activity.findViewById(R.id.rotateLoading).setVisibility(View.VISIBLE);

            ((RotateLoading) activity.findViewById(R.id.rotateLoading)).start();
        }

        // The percent text is made visible only if hidden, then given progressPercent as is, with
        // a light text color when dark and a dark one otherwise.
        if(activity.findViewById(R.id.tvProgressValue) != null){
            if(activity.findViewById(R.id.tvProgressValue).getVisibility() != View.VISIBLE){
                activity.findViewById(R.id.tvProgressValue).setVisibility(View.VISIBLE);
            }
            ((TextView) activity.findViewById(R.id.tvProgressValue)).setText(progressPercent);
            ((TextView) activity.findViewById(R.id.tvProgressValue)).setTextColor(dark ? activity.getResources().getColor(R.color.textColorWhite)
                    : activity.getResources().getColor(R.color.textColorDark));
        }
    }


    /* ################################################################
    #   LOADING
    #   EmptyViewMessage (TextView)
    ##################################################################
    */
    public static class TextStyle {

        public int textColor;
        public Drawable background;
        /**
         * Read as left, top, right and bottom padding in that order, so the array needs at least
         * four entries.
         */
        public int[] paddings;

        public TextStyle(int textColor, Drawable background, int[] paddings) {
            this.textColor = textColor;
            this.background = background;
            this.paddings = paddings;
        }
    }

    /**
     * rootView must contain a tvProgress TextView; the message is always shown, and styling is
     * applied only when textStyle is non-null, otherwise the view keeps its current color,
     * background and padding.
     */
    public static void updateEmptyViewMessage(View rootView, String message, TextStyle textStyle) {
        rootView.findViewById(R.id.tvProgress).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.tvProgress)).setText(message);

        if(textStyle == null) return;

        ((TextView)rootView.findViewById(R.id.tvProgress)).setTextColor(textStyle.textColor);
        ((TextView)rootView.findViewById(R.id.tvProgress)).setBackground(textStyle.background);
        ((TextView)rootView.findViewById(R.id.tvProgress)).setPadding(
                textStyle.paddings[0],
                textStyle.paddings[1],
                textStyle.paddings[2],
                textStyle.paddings[3]);
    }


    public static void hideEmptyViewMessage(View rootView) {
        rootView.findViewById(R.id.tvProgress).setVisibility(View.GONE);
    }

}
