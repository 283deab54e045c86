/*
 * Builds the FAQ page list and shows one page at a time in a dialog view. Three translated
 * built-in entries come first, then entries from string and drawable resource arrays. getFAQModal
 * steps through this list with wrap-around and keeps the current position in the preference "pref
 * key current faq index". updateInfo fills the dialog from one item and wires the next and
 * previous buttons to fetch the neighbouring item, then call updateInfo again on the same view.
 * Every page turn rebuilds the whole list from resources.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import app.listener.BooleanActionCallback;
import app.model.TitledItem;
import app.util2.ContactHelper;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.activities.FaqActivity;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Collections;

public class FaqManager {
    /**
     * Index constants for callers to pass around.
     */
    public static final int FAQ_XPExplain = 1;
    public static final int FAQ_RepeatOptionsExplain = 2;

    /**
     * Opens FaqActivity. The index argument is not put into the Intent.
     */
    public static Intent createFAQIntent(Context activity, int index) {
        Intent i = new Intent(activity, FaqActivity.class);

        return i;
    }

    /**
     * An index of -1 means "continue from the stored page", which is how the dialog buttons call
     * it. The index is then moved one step and wrapped. With 10 items and stored 9, next gives 10,
     * which wraps to 0. With stored 0, previous gives -1, which wraps to 9. If nothing is stored,
     * -1 is read, so next opens page 0 and previous opens the last page.
     */
    public static TitledItem getFAQModal(Context context, int index, boolean isNext) {
        if (index == -1) {
            index = PreferenceHelper.getInt(context, "pref key current faq index", -1);

        }
        if (isNext) {
            index++;
        } else {
            index--;
        }

        ArrayList<TitledItem> list = getFAQModals(context);
        if (index >= list.size()) {
            index = 0;
        }
        if (index < 0) {
            index = list.size() - 1;
        }
        // Saving the wrapped index here lets the next call with -1 continue from this page.
        PreferenceHelper.setInt(context, "pref key current faq index", index);

        return list.get(index);
    }

    public static ArrayList<TitledItem> getFAQModals(Context context) {
        ArrayList<TitledItem> tis = new ArrayList<TitledItem>();

        // The resource arrays must have matching order. faq_contents and faq_images need at least
        // as many entries as faq_tittles, because the merge loop below reads them by the same
        // position.
        String[] titles = context.getResources().getStringArray(R.array.faq_tittles);
        String[] contents = context.getResources().getStringArray(R.array.faq_contents);

        TypedArray arr = context.getResources().obtainTypedArray(R.array.faq_images);
        int[] image_ids = new int[arr.length()];

        for (int i = 0; i < image_ids.length; i++) {
            // getResourceId returns 0 for an entry that is not a resource. updateInfo treats 0 as
            // no image and hides the image view.
            image_ids[i] = arr.getResourceId(i, 0);
        }


        arr.recycle(); // to prevent a memory leak

        String[] extraTiles = new String[]{
                SentenceTranslator.createTranslate(context, "Change theme colors"),
                SentenceTranslator.createTranslate(context, "Bookmark"),
                SentenceTranslator.createTranslate(context, "Learning target"),
        };

        String[] extraContents = {
                SentenceTranslator.createTranslate(context, "You can easily change the app theme color"),
                SentenceTranslator.createTranslate(context, "You can tap this icon to bookmark the lesson"),
                SentenceTranslator.createTranslate(context, "You can set a learning target in Setting"),
        };

        int[] extra_image_ids = new int[]{
                R.drawable.faq_image_theme,
                R.drawable.faq_image_icon_bookmark,
                R.drawable.faq_image_learning_target,
        };

        // Titles, contents and images are each built extras-first, so position i in all three
        // lists describes the same FAQ entry.
        ArrayList<String> tittles = new ArrayList();
        Collections.addAll(tittles, extraTiles);
        Collections.addAll(tittles, titles);

        ArrayList<String> contentArray = new ArrayList<>();
        Collections.addAll(contentArray, extraContents);
        Collections.addAll(contentArray, contents);

        ArrayList<Integer> images = new ArrayList<>();
        for (int i = 0; i < extra_image_ids.length; i++) {
            images.add(extra_image_ids[i]);
        }


        for (int i = 0; i < image_ids.length; i++) {
            images.add(image_ids[i]);
        }
        // Entries with a null title are skipped. index counts only the kept entries from 1, so it
        // gives the 1-based page number shown as "index/total".
        int index = 0;
        for (int i = 0; i < tittles.size(); i++) {
            if (tittles.get(i) != null) {
                index++;
                TitledItem ti = new TitledItem(tittles.get(i), contentArray.get(i), images.get(i), index);
                tis.add(ti);

            }
        }

        return tis;

    }


    /**
     * Rebuilds the full list only to count it, so the count matches what getFAQModal pages
     * through.
     */
    public static int getTotalPage(Context context) {
        return getFAQModals(context).size();
    }


    /**
     * Can be called again on an already filled dialog. Each call resets texts, visibility and
     * click listeners, replacing the ones set by the previous call.
     */
    public static void updateInfo(final Context context, final Activity activity, View createdDialog, final int imageId, final String tittle, final String content, int index, final BooleanActionCallback customActionListener) {

        TextView[] textViews = new TextView[]{
                createdDialog.findViewById(R.id.tv),
                createdDialog.findViewById(R.id.tv2),
                createdDialog.findViewById(R.id.tvTitle),
                createdDialog.findViewById(R.id.tvUnderstand),
                createdDialog.findViewById(R.id.tvContact),
                createdDialog.findViewById(R.id.tvBtnLast),
                createdDialog.findViewById(R.id.tvBtnNext),
                createdDialog.findViewById(R.id.tvClose)
        };
        for (TextView textView : textViews) {
            textView.setTextColor(context.getResources().getColor(R.color.White));
        }
        createdDialog.findViewById(R.id.view_background).setBackgroundColor(context.getResources().getColor(ThemeHelper.getThemeColor(context)));
        ((TextView) createdDialog.findViewById(R.id.tv)).setText(tittle);
        ((TextView) createdDialog.findViewById(R.id.tv2)).setText(content);
        ((TextView) createdDialog.findViewById(R.id.tvClose)).setText(SentenceTranslator.createTranslate(context, "Close").toUpperCase());


        // A zero image id hides the circle image instead of loading a drawable.
        if (imageId != 0) {
            createdDialog.findViewById(R.id.circleImv).setVisibility(View.VISIBLE);
            ((CircleImageView) createdDialog.findViewById(R.id.circleImv)).setImageDrawable
                    (context.getResources().getDrawable(imageId));
        } else {
            createdDialog.findViewById(R.id.circleImv).setVisibility(View.GONE);
        }

        // The page is chosen by comparing the shown title with a resource string. Only the "can't
        // find" page shows the contact button, and the translate/share icon is hidden there.
        if (tittle.equals(context.getResources().getString(R.string.titleCanNotFind))) {
            createdDialog.findViewById(R.id.btnContact).setVisibility(View.VISIBLE);
            createdDialog.findViewById(R.id.icTranslate).setVisibility(View.GONE);
        } else {
            createdDialog.findViewById(R.id.btnContact).setVisibility(View.GONE);
            createdDialog.findViewById(R.id.icTranslate).setVisibility(View.VISIBLE);
        }
        // The extra icon appears only on the page whose title equals the repeat-options string.
        if (tittle.equals(context.getResources().getString(R.string.titleRepeatOptions))) {
            createdDialog.findViewById(R.id.icMore).setVisibility(View.VISIBLE);
        } else {
            createdDialog.findViewById(R.id.icMore).setVisibility(View.GONE);

        }
        createdDialog.findViewById(R.id.icTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the title and content as one text, separated by a newline.
                ShareHelper.actionSendLessonText(context, activity, tittle + "\n" + content);
            }
        });


        createdDialog.findViewById(R.id.btnContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactHelper.openContact(context, activity);
            }
        });


        createdDialog.findViewById(R.id.icMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        createdDialog.findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both close controls report false to the optional callback. Closing the dialog
                // itself is left to that callback.
                if (customActionListener != null)
                    customActionListener.action(false);
            }
        });
        createdDialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customActionListener != null)
                    customActionListener.action(false);
            }
        });
        ((TextView) createdDialog.findViewById(R.id.tvIdexPage)).setText(index + "/" + FaqManager.getTotalPage(context));

        // Passing -1 makes getFAQModal continue from the stored page. The same view is then
        // refreshed recursively, which also re-binds these buttons.
        createdDialog.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TitledItem ti = FaqManager.getFAQModal(context, -1, true);
                FaqManager.updateInfo(context, activity, createdDialog, ti.getImageID(), ti.getTittle(), ti.getContent(), ti.index, customActionListener);
            }
        });
        createdDialog.findViewById(R.id.btnLast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitledItem ti = FaqManager.getFAQModal(context, -1, false);
                FaqManager.updateInfo(context, activity, createdDialog, ti.getImageID(), ti.getTittle(), ti.getContent(), ti.index, customActionListener);
            }
        });
    }


}
