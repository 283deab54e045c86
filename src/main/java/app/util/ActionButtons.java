/*
 * Wires the panel's two buttons to dialog menus. The setting button opens a menu with two
 * font-size entries followed by the caller's PanelOptionItems. The practice button only notifies
 * the listener; the practice menu appears when openPractice(collection, topic, sentences) is
 * called. Every menu goes through showMenu, which keeps at most one dialog in openMenu. destroy
 * closes that dialog and drops the listener and activity reference, after which showMenu returns
 * without showing anything.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.listener.ClickCallback;
import app.model.Sentence;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The two buttons under the sentence list: the list setting and practice. Practice asks the
 * listener for the sentences to practise, then offers practice, flash cards and a mini test on
 * them. The buttons' visibility stays with the play panel.
 */
public class ActionButtons {

    public interface PanelActionListener {
        /**
         * increase is true from the "Larger text" entry and false from "Smaller text".
         */
        void actionChangeFont(boolean increase);

        void actionStartFlashCard();

        void actionStartMniTest();

        /**
         * practiceName: the question kinds to practise, or null for the kinds that suit the
         * sentences.
         */
        void actionStartPractice(String practiceName);

        void actionUpdateList();

        /**
         * Called by a tap on the practice button; no menu is shown until
         * ActionButtons.openPractice is called.
         */
        void openPractice();
    }

    /**
     * An extra entry of the setting menu.
     */
    public static class PanelOptionItem {
        public final String title;
        public final ClickCallback action;

        public PanelOptionItem(String title, ClickCallback action) {
            this.title = title;
            this.action = action;
        }
    }

    /**
     * Replaced by a copy in openPractice and reset to an empty list in destroy, so the shown code
     * never leaves it null.
     */
    public ArrayList<Sentence> sentences = new ArrayList<>();
    private Context context;
    private WeakReference<Activity> activityRef;
    private TextView tvSetting;
    private TextView tvPractice;
    /**
     * Never null: the constructor turns null into an empty array, so showSettingMenu can take its
     * length.
     */
    private PanelOptionItem[] optionItems;
    private PanelActionListener listener;
    /**
     * The dialog now on screen, or null; hide dismisses it, and showMenu replaces it.
     */
    private AlertDialog openMenu;

    /**
     * buttonCount 1 leaves the setting button out.
     */
    public ActionButtons(Context context, WeakReference<Activity> activityRef, View rootView, View panel,
                         TextView tvSetting, TextView tvPractice, PanelOptionItem[] optionItems, int buttonCount,
                         PanelActionListener listener) {
        this.context = context;
        this.activityRef = activityRef;
        this.tvSetting = tvSetting;
        this.tvPractice = tvPractice;
        this.optionItems = optionItems != null ? optionItems : new PanelOptionItem[0];
        this.listener = listener;

        if (tvSetting != null) {
            // Any value below 2, including 0, hides the button, yet its click listener is still
            // attached below.
            if (buttonCount < 2) tvSetting.setVisibility(View.GONE);
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingMenu();
                }
            });
        }
        if (tvPractice != null) {
            tvPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so once destroy has cleared the listener a
                    // tap does nothing.
                    if (ActionButtons.this.listener != null) ActionButtons.this.listener.openPractice();
                }
            });
        }
        updateActionButtonsTextLanguage(context);
    }

    /**
     * Keeps the sentences and offers the ways to practise them.
     */
    public void openPractice(String collection, String topic, ArrayList<Sentence> sentences) {
        // A null list becomes an empty one, and a copy keeps later changes to the caller's list
        // from reaching the kept list.
        this.sentences = sentences != null ? new ArrayList<>(sentences) : new ArrayList<Sentence>();
        String title = SentenceTranslator.createTranslate(context, "Practice");
        if (topic != null && !topic.isEmpty()) {
            // For example, topic "Food" gives the translated "Practice" plus ": " plus the
            // translated "Food"; a null or empty topic leaves the plain title.
            title += ": " + SentenceTranslator.createTranslate(context, topic);
        }
        // Titles and callbacks match by index: the first entry starts practice with null, the
        // second flash cards and the third the mini test.
        showMenu(title, new String[]{
                SentenceTranslator.createTranslate(context, "Practice"),
                SentenceTranslator.createTranslate(context, "Flash cards"),
                SentenceTranslator.createTranslate(context, "Mini test")
        }, new ClickCallback[]{
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        listener.actionStartPractice(null);
                    }
                },
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        listener.actionStartFlashCard();
                    }
                },
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        listener.actionStartMniTest();
                    }
                }
        });
    }

    private void showSettingMenu() {
        // Two fixed entries come first and the option items follow; with three items there are
        // five entries and the items sit at indexes 2 to 4.
        String[] titles = new String[2 + optionItems.length];
        ClickCallback[] actions = new ClickCallback[titles.length];
        titles[0] = SentenceTranslator.createTranslate(context, "Larger text");
        actions[0] = new ClickCallback() {
            @Override
            public void onClick() {
                listener.actionChangeFont(true);
            }
        };
        titles[1] = SentenceTranslator.createTranslate(context, "Smaller text");
        actions[1] = new ClickCallback() {
            @Override
            public void onClick() {
                listener.actionChangeFont(false);
            }
        };
        for (int i = 0; i < optionItems.length; i++) {
            titles[2 + i] = optionItems[i].title;
            actions[2 + i] = optionItems[i].action;
        }
        showMenu(SentenceTranslator.createTranslate(context, "Setting"), titles, actions);
    }

    private void showMenu(String title, String[] titles, final ClickCallback[] actions) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // The callbacks call the listener without a null check, so a menu opens only while the
        // listener and a live, unfinished activity exist.
        if (activity == null || activity.isFinishing() || listener == null) return;
        // Dismisses any earlier menu first so that only one dialog is ever held.
        hide();
        openMenu = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the action runs, and an entry whose action is
                        // null (an option item built with null) only closes it.
                        dialog.dismiss();
                        if (actions[which] != null) actions[which].onClick();
                    }
                })
                .show();
    }

    /**
     * Closes an open practice or setting menu.
     */
    public void hide() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    public void updateActionButtonsTextLanguage(Context context) {
        if (tvSetting != null) tvSetting.setText(SentenceTranslator.createTranslate(context, "Setting"));
        updateMainButtonText();
    }

    public void updateMainButtonText() {
        if (tvPractice != null) tvPractice.setText(SentenceTranslator.createTranslate(context, "Practice"));
    }

    public void destroy() {
        // hide runs first so an open dialog cannot call the listener after it is cleared below.
        hide();
        if (tvSetting != null) tvSetting.setOnClickListener(null);
        if (tvPractice != null) tvPractice.setOnClickListener(null);
        listener = null;
        activityRef = null;
        tvSetting = null;
        tvPractice = null;
        context = null;
        sentences = new ArrayList<>();
    }
}
