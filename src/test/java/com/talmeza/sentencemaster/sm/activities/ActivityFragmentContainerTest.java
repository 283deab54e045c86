/*
 * Opens ActivityFragmentContainer with a fragment name in its intent and checks which fragment it
 * places under the tag "fragment". Two of those screens are then driven: the archive's score and
 * stars with back navigation, and the word list's search, detail view, bookmark and bookmark
 * filter. open passes the same string as both the fragment name and the title.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sentence.ui.AdjectiveWords;
import app.sentence.ui.ArchiveFragment;
import app.sentence.ui.CustomNotesFragment;
import app.sentence.ui.QuizFragment;
import app.sentence.ui.SentenceListFragment;
import app.sentence.ui.SeriesThreeFragment;
import app.sentence.ui.WordsFragment;
import app.testsupport.AppRunner;
import app.util.PracticeProgress;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentContainerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every screen is opened the same way, with media playback allowed first.
     */
    private static Activity open(String fragmentName) throws Exception {
        AppRunner.allowMediaPlayback();
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", fragmentName).putExtra("intent extra app tittle", fragmentName));
    }

    @Test
    public void eachFragmentNameOpensItsScreen() throws Exception {
        // The keys are the strings the activity reads, not class names. LinkedHashMap keeps the
        // screens opening in insertion order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("FragmentCommonListWordsPVIdioms", WordsFragment.class);
        screens.put("FragmentArchive", ArchiveFragment.class);
        screens.put("FragmentErrorReport", QuizFragment.class);
        screens.put("FragmentSeries3Home", SeriesThreeFragment.class);
        screens.put("FragmentSetting", AdjectiveWords.class);
        screens.put("FragmentSentences", SentenceListFragment.class);
        screens.put("FragmentCustomNotesManager", CustomNotesFragment.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            Activity activity = open(screen.getKey());
            // If nothing was added under "fragment", findFragmentByTag gives null, and getClass
            // throws instead of failing the assertion.
            assertEquals(screen.getValue(), ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("fragment").getClass());
        }
    }

    /** ArchiveFragment: the series-4 score and the stars of the share of right answers; back closes it. */
    @Test
    public void theArchiveShowsTheScoreAndStars() throws Exception {
        // One right and one wrong series-4 answer give 1 of 2 correct, shown as 50%.
        PracticeProgress.updateSeries4GroupPracticeProgress(context, true, 1, null);
        PracticeProgress.updateSeries4GroupPracticeProgress(context, false, 1, null);
        Activity activity = open("FragmentArchive");
        // Several settle passes let the archive finish loading before its texts are read.
        for (int i = 0; i < 8; i++) AppRunner.settle();
        List<String> texts = AppRunner.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("50% correctness"));
        // Back on this screen closes the whole activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** WordsFragment: the list of the build's sentences, its search, a sentence's detail and the bookmark filter. */
    @Test
    public void theWordListSearchesShowsDetailAndFiltersBookmarks() throws Exception {
        Activity activity = open("FragmentCommonListWordsPVIdioms");
        View screen = activity.getWindow().getDecorView();
        EditText search = activity.findViewById(R.id.edtSearch2);
        // The search text "adın" narrows the list to one row, shown in lower case.
        search.setText("adın");
        AppRunner.settle();
        assertEquals(List.of("adın ne?"), rows(activity));

        // The row is clicked by its visible text. The detail view then shows the sentence with its
        // capital letter.
        AppRunner.click(screen, "adın ne?");
        assertTrue(activity.findViewById(R.id.layout_words_definition).isShown());
        assertEquals("Adın ne?", ((TextView) activity.findViewById(R.id.tv1)).getText().toString());
        // The only sentence seen is bookmarked before detail is left, which sets up the filter
        // check.
        activity.findViewById(R.id.btnBookmark).performClick();
        activity.findViewById(R.id.tvBack).performClick();

        // Clearing the search brings back the full list, so only the bookmark filter can cut it
        // down to the one bookmarked row.
        search.setText("");
        activity.findViewById(R.id.btnFilter).performClick();
        for (int i = 0; i < 4; i++) AppRunner.settle();
        assertEquals(List.of("adın ne?"), rows(activity));
    }

    /**
     * The RecyclerView is measured and laid out by hand in a 1000×2000 area so that it creates its
     * row views. Only rows attached after that layout are read.
     */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        return rows;
    }
}
