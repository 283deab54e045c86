/*
 * Builds the two lists the UI offers for choosing what to study: draggable menu entries and quick
 * learning action items. Both start with fixed entries, and which entries appear depends on
 * whether the app is the English-learning build. createMenuData then appends dynamic entries for
 * tags, grammar topics and goal targets, followed by trailing review and disable entries. Fixed
 * entries use R.id resource ids. Dynamic and trailing entries take ids from a counter starting at
 * 100, alongside a second counter numbered from 0.
 */
package app.util;

import android.content.Context;

import app.model.ModuleItem;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class MenuData {

    public static ArrayList<DragViewHelper.MenuEntry> createMenuData(Context context) {
        ArrayList<DragViewHelper.MenuEntry> array = new ArrayList<>();
        int index = 0;
        // The first tag gets id 100 and the next gets 101; grammar topics and later entries
        // continue from there.
        int idIndex = 100;

        if (AppConfig.defineAppIsLearningEnglishApp()) {//first collection DEFAULT for learning English app
            array.add(new DragViewHelper.MenuEntry("All sentences/phrases", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_all, index++));
            array.add(new DragViewHelper.MenuEntry("Bookmarked", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_bookmark, index++));
            array.add(new DragViewHelper.MenuEntry("Group..", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_group, index++));
            array.add(new DragViewHelper.MenuEntry("Preposition", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_prep, index++));
            array.add(new DragViewHelper.MenuEntry("Adjective", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_adj, index++));
            array.add(new DragViewHelper.MenuEntry("Articles", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_articles, index++));
            array.add(new DragViewHelper.MenuEntry("Modal verb", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_modal, index++));
            array.add(new DragViewHelper.MenuEntry("Tobe", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_tobe, index++));
        } else {//first collection DEFAULT for learning other languages
            array.add(new DragViewHelper.MenuEntry("All sentences/phrases", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_all, index++));
            array.add(new DragViewHelper.MenuEntry("Bookmarked", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_bookmark, index++));
            array.add(new DragViewHelper.MenuEntry("Group..", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_group, index++));
        }

        //add tag items
        for (String tag : SentenceTagHelper.getTagsText(context)) {
            // Labels are "tag_" plus the tag text, so tag "work" becomes "tag_work". The icon is
            // looked up per tag.
            array.add(new DragViewHelper.MenuEntry("tag_".concat(tag), SentenceTagHelper.getTagIconID(context, tag), -1, 0, idIndex++, index++));
        }

        // Grammar topics are added only for the two British English language names; every other
        // language gets none.
        if (AppConfig.getLanguage().equals("British English Phrases, Sentences & Grammar")
                || AppConfig.getLanguage().equals("British English Phrases, Sentences & Grammar 2")) {
            for (String name : GrammarQuizUtils.getTopics()) {
                array.add(new DragViewHelper.MenuEntry(name, R.drawable.ic_feather_pen_128, -1, 0, idIndex++, index++));
            }
        }

        //GOAL
        if (AppSettings2.getAppSetting(context, "pref key set goal", false)) {
            if (!GoalStore.getTargets(context).isEmpty()) {
                String label = GoalStore.getStartingLabel(context).trim();

                // The starting label is appended in parentheses only when it is non-blank, as in
                // "Unarchived target (Week 1)".
                String describe = "Unarchived target" + (label.trim().isEmpty() ? "" : " (" + label + ")");
                array.add(new DragViewHelper.MenuEntry(describe, R.drawable.ic_goal_color_128, -1, 0, ++idIndex, ++index));

                for (GoalStore.Target t : GoalStore.getTargets(context)) {
                    String tLabel = t.getTargetFinishLabel();
                    describe = "Archived target: " + (tLabel.trim().isEmpty() ? "" : " " + tLabel);
                    array.add(new DragViewHelper.MenuEntry(describe, R.drawable.ic_goal_color_128, -1, 0, ++idIndex, ++index));
                }
            }
        }

        // These three entries are appended in every configuration, after all the dynamic ones.
        array.add(new DragViewHelper.MenuEntry("Review learned sentences", R.drawable.ic_past_128, -1, 0, ++idIndex, ++index));
        array.add(new DragViewHelper.MenuEntry("Long time ago", R.drawable.ic_past_128, -1, 0, ++idIndex, ++index));

        array.add(new DragViewHelper.MenuEntry("Disable sentences", R.drawable.ic_hidden_128, -1, 0, ++idIndex, ++index));

        return array;
    }

    //quick learning action configuration UI
    public static ArrayList<ModuleItem> createQuickLearningActionModel(Context context) {
        // The items mirror the menu's fixed entries, each built with the true flag. The English
        // build also gets a Topic item with the literal id 789.
        ArrayList<ModuleItem> model = new ArrayList<>();
        int id = 0;
        if (AppConfig.defineAppIsLearningEnglishApp()) {//first collection DEFAULT for learning English app
            model.add(new ModuleItem(true, "All sentences", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_all, id++));
            model.add(new ModuleItem(true, "Bookmarked", R.drawable.ic_bookmarks_512, -1, 0, R.id.item_bookmark, id++));
            model.add(new ModuleItem(true, "Group", R.drawable.ic_book_512, -1, 0, R.id.item_group, id++));
            model.add(new ModuleItem(true, "Topic", R.drawable.ic_dialogue_512, -1, 0, 789, id++));
            model.add(new ModuleItem(true, "Preposition", R.drawable.ic_prep_512, -1, 0, R.id.item_prep, id++));
            model.add(new ModuleItem(true, "Adjective", R.drawable.ic_adj_512, -1, 0, R.id.item_adj, id++));
            model.add(new ModuleItem(true, "Articles", R.drawable.ic_articles_512, -1, 0, R.id.item_articles, id++));
            model.add(new ModuleItem(true, "Modal verb", R.drawable.ic_modal_512, -1, 0, R.id.item_modal, id++));
            model.add(new ModuleItem(true, "Tobe", R.drawable.ic_tobe_512, -1, 0, R.id.item_tobe, id++));
        } else {//first collection DEFAULT for learning other languages
            model.add(new ModuleItem(true, "All sentences/phrases", R.drawable.ic_feather_pen_128, -1, 0, R.id.item_all, id++));
            model.add(new ModuleItem(true, "Bookmarked", R.drawable.ic_bookmarks_512, -1, 0, R.id.item_bookmark, id++));
            model.add(new ModuleItem(true, "Group..", R.drawable.ic_book_512, -1, 0, R.id.item_group, id++));
        }
        //tag item always fixed
        model.add(new ModuleItem(true, "Tag sentences", R.drawable.ic_tags_512, -1, 0, 101, ++id));

        // Review uses the R.id.item_review resource id, unlike the counter-based review entry in
        // createMenuData.
        model.add(new ModuleItem(true, "Review learned sentences", R.drawable.ic_past_128, -1, 0, R.id.item_review, id++));

        return model;
    }
}
