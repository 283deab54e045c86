/*
 * Runs a three-tab bottom bar whose state is kept in static fields shared by every caller.
 * updateColor fills tabTittle, tabIcons and textColor for the series code from AppConfig. iniView
 * calls updateColor, keeps the listener, and binds each tab's container and icon to
 * actionSelectTab. actionSelectTab redraws the bar through updateUITab, notifies the
 * TabSelectListener and records currentTab, and it gates tab 3 for series 1 and 2. iniView must
 * run before any switch method or redraw, because the saved listener and the icon and colour
 * arrays stay null until then.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.listener.BooleanActionCallback;

import com.talmeza.sentencemaster.sm.billing.PremiumPrompts;
import com.talmeza.sentencemaster.sm.views.CustomFontTextView;
import com.talmeza.sentencemaster.tu.R;

public class BottomTabHelper {

    public static final String SR1_TAB1 = "Playlist";
    public static final String SR1_TAB2 = "Practice";
    public static final String SR1_TAB3 = "Progress";

    public static final String SR3_TAB1 = "Level 1";
    public static final String SR3_TAB2 = "Level 2";
    public static final String SR3_TAB3 = "Level 3";

    private static final String SR4_TAB1 = "Topics";
    private static final String SR4_TAB2 = "Collection";
    private static final String SR4_TAB3 = "Setting";

    /**
     * Titles for tabs 1 to 3 in order, null until updateColor sets them. While they are null,
     * updateUITab hides the title views and updateTabText writes empty text.
     */
    public static String tabTittle[] = null;
    /**
     * One pair per tab: index 0 is the icon shown when that tab is focused, and index 1 is the
     * icon shown when it is not.
     */
    public static int tabIcons[][] = null;
    /**
     * Starts at 1, so the first selection of tab 2 reports moveRight as false. It changes only
     * after a tab switch is carried out.
     */
    public static int currentTab = 1;

    /**
     * Colour resource ids: index 0 is for the focused tab's title and index 1 is for the other
     * two.
     */
    private static int textColor[];
    /**
     * Set by iniView and used by the two switch methods, which take no listener of their own.
     */
    private static TabSelectListener navTabHelperListener = null;

    /**
     * Handles a selection for a tab id; an id outside 1 to 3 does nothing. The optional
     * customActionListener, which may be null, is told false after the switch.
     */
    private static void actionSelectTab(final Context context, final Activity activity, final View view, int tabID, final TabSelectListener listener, final BooleanActionCallback customActionListener) {
        switch (tabID) {
            case 1:
                updateUITab(context, view, tabID);
                // Tab 1 notifies the listener even when it is already the current tab.
                listener.selectTab1();
                currentTab = tabID;
                if (null != customActionListener)
                    customActionListener.action(false);
                break;
            case 2:
                updateUITab(context, view, tabID);
                // Reselecting tab 2 redraws the bar but skips the listener. moveRight is true only
                // when leaving tab 3: currentTab 3 gives true and currentTab 1 gives false.
                if (currentTab != 2)
                    listener.selectTab2(currentTab > 2);
                currentTab = tabID;
                if (null != customActionListener)
                    customActionListener.action(false);
                break;
            case 3:
                // Series 1 and 2 lock tab 3 behind TestFlags.isOnOtherMode, series 3 and 4 open it
                // directly, and any other series ignores the tap.
                int series = AppConfig.defineSeriesCode(context);
                if (series == 1 || series == 2) {
                    if (TestFlags.isOnOtherMode(context, "access progress tab")) {
                        updateUITab(context, view, tabID);
                        listener.selectTab3();
                        currentTab = tabID;
                    } else {
                        // show notifi premium
                        PremiumPrompts.PromptCallback callback = new PremiumPrompts.PromptCallback() {
                            // Runs after the upgrade prompt closes. Only acceptance performs the
                            // switch, using the same steps as the unlocked path with tab 3 written
                            // directly.
                            @Override
                            public void takeAction(boolean accepted) {
                                if (accepted) {
                                    updateUITab(context, view, 3);
                                    listener.selectTab3();
                                    currentTab = 3;
                                    if (null != customActionListener) {
                                        customActionListener.action(false);
                                    }
                                }
                            }

                            // Declining leaves the bar, the listener and currentTab untouched.
                            @Override
                            public void actionReject() {

                            }
                        };
                        PremiumPrompts.showUpgradePrompt(false, context, activity, true, callback);
                        // Returns early so that nothing changes until the prompt's callback
                        // decides; any switch happens later inside takeAction.
                        return;
                    }
                } else if (series == 3 || series==4) {
                    updateUITab(context, view, 3);
                    listener.selectTab3();
                    currentTab = 3;

                    if (null != customActionListener) {
                        customActionListener.action(false);
                    }
                }
                break;
        }
    }

    /**
     * Returns an animation resource id for tab 1's content: fades for series 4, and a slide to or
     * from the left otherwise. open selects the entering animation, and false selects the leaving
     * one.
     */
    public static int getTab1Anim(Context context, boolean open) {
        int animId;
        if (AppConfig.defineSeriesCode(context) == 4) {
            if (open) {
                animId = R.anim.fade_in_normal;
            } else {
                animId = R.anim.fade_out_normal;
            }
        } else {
            if (open)
                animId = R.anim.slide_in_from_left_fade_in;
            else
                animId = R.anim.slide_out_to_left_fade_out;
        }
        return animId;
    }

    /**
     * Counterpart for tab 2: series 4 uses the slow fades, and other series slide to or from the
     * right instead of the left.
     */
    public static int getTab2Anim(Context context, boolean open) {
        int animId;
        if (AppConfig.defineSeriesCode(context) == 4) {
            if (open) {
                animId = R.anim.fade_in_normal_slow;
            } else {
                animId = R.anim.fade_out_normal_slow;
            }
        } else {
            if (open)
                animId = R.anim.slide_in_from_right_fade_in;
            else
                animId = R.anim.slide_out_to_right_fade_out;
        }
        return animId;
    }

    /**
     * Binds both the container and the icon of each tab to the same handler, so a tap on either
     * selects the tab. updateColor runs first so the arrays are filled before any click redraws
     * the bar. This method does not draw an initial focus itself.
     */
    public static void iniView(final Context context, final Activity activity, final View view, final TabSelectListener listener) {
        navTabHelperListener = listener;
        updateColor(context, view);

        View.OnClickListener clickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSelectTab(context, activity, view, 1, listener, null);
            }
        };

        View.OnClickListener clickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSelectTab(context, activity, view, 2, listener, null);
            }
        };

        View.OnClickListener clickListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSelectTab(context, activity, view, 3, listener, null);
            }
        };

        view.findViewById(R.id.bottomTab1).setOnClickListener(clickListener1);
        view.findViewById(R.id.bottomTab2).setOnClickListener(clickListener2);
        view.findViewById(R.id.bottomTab3).setOnClickListener(clickListener3);

        view.findViewById(R.id.bottomTab1Imv).setOnClickListener(clickListener1);
        view.findViewById(R.id.bottomTab2Imv).setOnClickListener(clickListener2);
        view.findViewById(R.id.bottomTab3Imv).setOnClickListener(clickListener3);
    }

    /**
     * Selects tab 1 through the listener saved by iniView. customActionListener receives false
     * once the switch completes.
     */
    public static void switchToListeningTab(Context context, Activity activity, View view, BooleanActionCallback customActionListener) {
        actionSelectTab(context, activity, view, 1, navTabHelperListener, customActionListener);
    }

    /**
     * Selects tab 2 the same way; the listener is not called if tab 2 is already current, but
     * customActionListener still receives false.
     */
    public static void switchToPractiseTab(Context context, Activity activity, View view, BooleanActionCallback customActionListener) {
        actionSelectTab(context, activity, view, 2, navTabHelperListener, customActionListener);
    }

    /**
     * Fills the shared arrays for the current series. A code outside 1 to 4 leaves them as they
     * were, which is null if they were never set.
     */
    public static void updateColor(Context context, View view) {
        int seriesCode = AppConfig.defineSeriesCode(context);
        switch (seriesCode) {
            case 1:
            case 2:
                // Series 1 and 2 share titles, icons and colours, and leave the view's background
                // and padding unchanged.
                tabTittle = new String[]{SR1_TAB1, SR1_TAB2, SR1_TAB3};
                tabIcons = new int[][]{{R.drawable.ic_playlist_48_dg, R.drawable.ic_playlist_48_lg}, {R.drawable.ic_practice_48_dg, R.drawable.ic_practice_48_lg}, {R.drawable.ic_progress_48_dg, R.drawable.ic_progress_48_lg}};
                textColor = new int[]{R.color.textColor_dark, R.color.tvColorLightGray};
                break;


            case 3:
                // Series 3 follows the dark-mode setting for both the background and the title
                // colours. Its unfocused icon is the same grey tag for all three tabs.
                boolean dark = AppSettings.isDark(context);
                Resources resources = context.getResources();
                if (dark){
                    view.setBackgroundColor(resources.getColor(R.color.black));
                    textColor = new int[]{R.color.textColorWhite, R.color.tvColorGray};
                }else {
                    view.setBackgroundColor(resources.getColor(R.color.white));
                    textColor = new int[]{R.color.textColor_dark, R.color.tvColorLightGray};
                }
                tabTittle = new String[]{SR3_TAB1, SR3_TAB2, SR3_TAB3};
                tabIcons = new int[][]{{R.drawable.ic_tag_yellow, R.drawable.ic_tag_grey}, {R.drawable.ic_tag_blue, R.drawable.ic_tag_grey}, {R.drawable.ic_tag_red, R.drawable.ic_tag_grey}};

                break;

            case 4:
                // Series 4 always uses a black background, with 5 dp converted to pixels as top
                // and bottom padding.
                view.setBackgroundColor(Color.BLACK);
                tabTittle = new String[]{SR4_TAB1, SR4_TAB2, SR4_TAB3};
                tabIcons = new int[][]{{R.drawable.ic_learning_48_lt, R.drawable.ic_learning_48_dk}, {R.drawable.ic_collection_60_lt, R.drawable.ic_collection_60_dk}, {R.drawable.ic_settings_filled_50_lt, R.drawable.ic_settings_filled_50_dk}};
                view.setPadding(0, DisplayUtils.dpToPx(context, 5), 0, DisplayUtils.dpToPx(context, 5));
                textColor = new int[]{R.color.textColorWhite, R.color.textColor_dark};
                break;

        }

    }

    /**
     * Each title is passed through SentenceTranslator.createTranslate before it is shown.
     */
    public static void updateTabText(Context context, View view) {
        ((CustomFontTextView) view.findViewById(R.id.bottomTab1Tv)).setText(tabTittle != null ? SentenceTranslator.createTranslate(context, BottomTabHelper.tabTittle[0]) : "");
        ((CustomFontTextView) view.findViewById(R.id.bottomTab2Tv)).setText(tabTittle != null ? SentenceTranslator.createTranslate(context, BottomTabHelper.tabTittle[1]) : "");
        ((CustomFontTextView) view.findViewById(R.id.bottomTab3Tv)).setText(tabTittle != null ? SentenceTranslator.createTranslate(context, BottomTabHelper.tabTittle[2]) : "");
    }

    /**
     * Redraws all three tabs for the focused id. The focused tab takes index 0 of its icon pair
     * and of textColor and gets the bold typeface; the others take index 1 and the regular
     * typeface. For tabFocus 2, tab 1 shows tabIcons[0][1] and tab 2 shows tabIcons[1][0]. An id
     * outside 1 to 3 draws every tab unfocused. tabIcons and textColor must already be set by
     * updateColor.
     */
    public static void updateUITab(Context context, View view, int tabFocus) {
        ((ImageView) view.findViewById(R.id.bottomTab1Imv)).setImageResource(tabFocus == 1 ? tabIcons[0][0] : tabIcons[0][1]);
        ((ImageView) view.findViewById(R.id.bottomTab2Imv)).setImageResource(tabFocus == 2 ? tabIcons[1][0] : tabIcons[1][1]);
        ((ImageView) view.findViewById(R.id.bottomTab3Imv)).setImageResource(tabFocus == 3 ? tabIcons[2][0] : tabIcons[2][1]);

        view.findViewById(R.id.bottomTab1Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bottomTab2Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bottomTab3Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);

        ((CustomFontTextView) view.findViewById(R.id.bottomTab1Tv)).setTypeface(tabFocus == 1 ? TextStyles.brandonBold(context) : TextStyles.brandonReg(context));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab2Tv)).setTypeface(tabFocus == 2 ? TextStyles.brandonBold(context) : TextStyles.brandonReg(context));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab3Tv)).setTypeface(tabFocus == 3 ? TextStyles.brandonBold(context) : TextStyles.brandonReg(context));

        ((CustomFontTextView) view.findViewById(R.id.bottomTab1Tv)).setTextColor(context.getResources().getColor(tabFocus == 1 ? textColor[0] : textColor[1]));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab2Tv)).setTextColor(context.getResources().getColor(tabFocus == 2 ? textColor[0] : textColor[1]));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab3Tv)).setTextColor(context.getResources().getColor(tabFocus == 3 ? textColor[0] : textColor[1]));

        // Text is refreshed on every redraw, so the titles follow the current series and
        // translation.
        updateTabText(context, view);
    }


    /**
     * The listener is called after the bar is redrawn but before currentTab is updated, so inside
     * a callback currentTab still holds the previous tab.
     */
    public interface TabSelectListener {
        void selectTab1();

        void selectTab2(boolean moveRight);

        void selectTab3();
    }
}
