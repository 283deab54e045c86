/*
 * Builds the rows of the widget list. loadData refills items from either the bookmarked sentences
 * or the category stored by WidgetUtils, and getViewAt turns each SentenceItem into a RemoteViews
 * row with up to four text lines plus fill-in intents for the click template that
 * WidgetProviderBase installs. onCreate and onDataSetChanged both reload, so a
 * notifyAppWidgetViewDataChanged from the provider brings in new data. Subclasses change only the
 * row layout and text color, through getItemLayout and getTextColor. loadData reads
 * StackWidgetService.getInstance(), so the service's onCreate must have run first.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.sentences.QuizHelper;
import app.model.Sentence;
import app.util.AppConfig;
import app.util.BookmarkHelper;
import app.util.CustomDefinitions;
import app.util.DebugLog;
import app.util.GradientHelper;
import app.util.PlayPanelController;
import app.util.PreferenceHelper;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;
import app.util.SentenceTextUtils;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.List;

public class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * The rows the widget shows: rebuilt on each loadData and read by getCount and getViewAt.
     */
    private List<SentenceItem> items;
    private Context context;
    /**
     * Copied from the "pref key show bookmarked" preference on each loadData; picks the bookmark
     * list or the category list.
     */
    private boolean showBookmarked;

    StackRemoteViewsFactory(Context context, Intent intent) {
        this.items = new ArrayList();
        this.context = context;
        // The widget id comes from the "appWidgetId" extra that setUpList puts on the adapter
        // intent, defaulting to 0, and is saved in preferences under "widget id".
        int appWidgetId = intent.getIntExtra("appWidgetId", 0);
        PreferenceHelper.setInt(context, "widget id", appWidgetId);
        DebugLog.d("widget", "StackRemoteViewsFactory bookmarked: " + this.showBookmarked);
    }

    private void loadData() {
        (new SentenceHelper()).prepareData(StackWidgetService.getInstance(), true, null);
        this.showBookmarked = PreferenceHelper.getBoolean(StackWidgetService.getInstance(), "pref key show bookmarked", false);
        Object sourceList;
        // Bookmark mode lists the bookmarked sentences of the default set and ignores the widget
        // category entirely.
        if (this.showBookmarked) {
            sourceList = new ArrayList(BookmarkHelper.getBookmarkedSentenceInForeground(StackWidgetService.getInstance(), "English Sentence Master Default 2000 Sentences", null));
            this.items.clear();

            for(int i = 0; i < ((List)sourceList).size(); ++i) {
                this.items.add(new SentenceItem((Sentence)((List)sourceList).get(i)));
            }
        } else {
            sourceList = new ArrayList();
            byte categoryType;
            String sentenceListName;
            // The widget category is stored as "<type>_<value>"
            String[] category = WidgetUtils.getWidgetCategory(StackWidgetService.getInstance()).split("_");
            // Only the part before the first underscore picks the branch. For example, "group_5"
            // gives categoryType 2 and the list name "Group 5"; "tag" and "group" also read their
            // value from category[1].
            String categoryName = category[0];
            switch(categoryName) {
                case "tag":
                    categoryType = 3;
                    break;
                case "group":
                    categoryType = 2;
                    break;
                case "all":
                    categoryType = 0;
                    break;
                case "auto":
                    categoryType = 1;
                    break;
                // An unknown prefix leaves categoryType at -1, so no case below matches and
                // sourceList stays empty, which lets the empty view set by setUpList appear.
                default:
                    categoryType = -1;
            }

            switch(categoryType) {
                case 0:
                    // "all" and "auto" both use the "all, no filter" mode with QuizHelper's
                    // word-count limit; "auto" replaces the list name with the play-panel category
                    // saved in preferences.
                    sourceList = new ArrayList(SentenceHelper.getSentences(this.context, null, "all, no filter", "All sentences", QuizHelper.getWordCountLimit()));
                    break;
                case 1:
                    sentenceListName = PlayPanelController.getSavedPlayListCategory(StackWidgetService.getInstance());
                    sourceList = new ArrayList(SentenceHelper.getSentences(this.context, null, "all, no filter", sentenceListName, QuizHelper.getWordCountLimit()));
                    break;
                case 2:
                    sentenceListName = "Group " + category[1];
                    sourceList = new ArrayList(SentenceHelper.getSentences(this.context, null, "all, no filter", sentenceListName, QuizHelper.getWordCountLimit()));
                    break;
                case 3:
                    sentenceListName = category[1];
                    // Tag lists come from SentenceTagHelper rather than SentenceHelper, looked up
                    // by the tag name after the underscore.
                    sourceList = new ArrayList(SentenceTagHelper.getTagSentenceInForeground(StackWidgetService.getInstance(), sentenceListName, "English Sentence Master Default 2000 Sentences"));
                    break;
            }

            // Items are replaced wholesale, so a reload never keeps rows from the previous
            // category or from bookmark mode.
            this.items.clear();

            for(int j = 0; j < ((List)sourceList).size(); ++j) {
                this.items.add(new SentenceItem((Sentence)((List)sourceList).get(j)));
            }
        }

    }

    /**
     * Root view of each row; for series codes 1 and 2, getViewAt attaches the whole-row click
     * fill-in here.
     */
    private int getRootViewId() {
        return R.id.widget_item_ll;
    }

    /**
     * getViewAt fills tv through tv4, widget_item_layout and widget_button in whatever layout this
     * returns; subclasses override it.
     */
    public int getItemLayout() {
        return R.layout.widget_item_transparent;
    }

    public int getTextColor(Context context) {
        return context.getResources().getColor(R.color.White);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, matching hasStableIds returning true.
        return (long)i;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), this.getItemLayout());
        // A position past the end gets an empty row of the item layout instead of an exception.
        if (position >= this.items.size()) {
            return rv;
        } else {
            Sentence sentence = ((SentenceItem)this.items.get(position)).sentence;
            rv.setTextViewText(R.id.tv, sentence.sentenceContent);
            // Lines two and three are optional: a null field gives empty text and, further down, a
            // GONE view. Non-null text goes through makeSectionOfTextBold with an empty section
            // argument.
            CharSequence sentenceContent2 = sentence.sentenceContent2 == null ? "" : SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent2, "");
            rv.setTextViewText(R.id.tv2, sentenceContent2);
            CharSequence sentenceContent3 = sentence.sentenceContent3 == null ? "" : SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent3, "");
            rv.setTextViewText(R.id.tv3, sentenceContent3);
            // The definition line is built from the sentence and its tempSentenceIDForUse as a
            // string; an empty result hides tv4.
            String def = CustomDefinitions.getCreatedDef(this.context, sentence, "" + sentence.tempSentenceIDForUse);
            rv.setTextViewText(R.id.tv4, def);
            rv.setViewVisibility(R.id.tv2, sentence.sentenceContent2 != null ? View.VISIBLE : View.GONE);
            rv.setViewVisibility(R.id.tv3, sentence.sentenceContent3 != null ? View.VISIBLE : View.GONE);
            String def2 = CustomDefinitions.getCreatedDef(this.context, sentence, "" + sentence.tempSentenceIDForUse);
            int visibility = def2.isEmpty() ? View.GONE : View.VISIBLE;
            rv.setViewVisibility(R.id.tv4, visibility);
            rv.setTextColor(R.id.tv, getTextColor(context));
            rv.setTextColor(R.id.tv2, getTextColor(context));
            rv.setTextColor(R.id.tv3, getTextColor(context));
            rv.setTextColor(R.id.tv4, getTextColor(context));
            // Series code 3 places a drawable from GradientHelper.getRandomDrawableForWidget
            // behind each row.
            int home = AppConfig.defineSeriesCode(context);
            if (home == 3) {
                rv.setImageViewResource(R.id.widget_item_layout, GradientHelper.getRandomDrawableForWidget());
            }

            home = AppConfig.defineSeriesCode(context);
            // Only series codes 1 and 2 make the whole row clickable. Its fill-in has "click
            // button" false, which WidgetProviderBase turns into instant case 1.
            if (home == 1 || home == 2 ) {
                Intent fillInIntent = new Intent();
                fillInIntent.putExtra("extra list view item", sentence.tempSentenceIDForUse);
                fillInIntent.putExtra("click button", false);
                rv.setOnClickFillInIntent(this.getRootViewId(), fillInIntent);
            }
            // The play button is wired for every series code, with "click button" true so the
            // provider opens instant case 5; AppConfig decides whether it is visible.
            Intent fillInIntent = new Intent();
            fillInIntent.putExtra("extra list view item", sentence.tempSentenceIDForUse);
            fillInIntent.putExtra("click button", true);
            rv.setOnClickFillInIntent(R.id.widget_button, fillInIntent);
            rv.setViewVisibility(R.id.widget_button, AppConfig.getButtonPlayVisibility());

            try {
                System.out.println("Loading view " + position);
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return rv;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single layout from getItemLayout.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        this.loadData();

        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDataSetChanged() {
        DebugLog.d("StackRemoteViewsFactory", "onDataSetChanged");
        // Runs after WidgetProviderBase calls notifyAppWidgetViewDataChanged on refresh or a
        // bookmark toggle, so loadData picks up the preference just written.
        this.loadData();
    }

    @Override
    public void onDestroy() {
        // Drops the rows when the host releases the factory.
        this.items.clear();
    }
}
