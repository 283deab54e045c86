package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.Sentence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Tags as the sentence list's tag menu sets them and the group list and playlist filter read them. */
@RunWith(RobolectricTestRunner.class)
public class SentenceTagHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Sentence sentence;

    @Before
    public void loadDeck() {
        // Reloads the deck before each test, so every test starts from the same sentences and
        // index 2 must exist in it.
        new SentenceHelper().prepareData(context, true, null);
        sentence = SentenceHelper.sentences[2];
    }

    @Test
    public void aTaggedSentenceIsInItsTagGroupAndTheTaggedList() {
        SentenceTagHelper.actionSetTag(context, sentence, "Easy");

        // A tag's group is named "tag_" plus the tag text, so "Easy" gives "tag_Easy".
        assertTrue(Arrays.asList(GroupNames.getGroupNames(context)).contains("tag_Easy"));
        // Filtering by that group returns the tagged sentence and nothing else.
        assertEquals(List.of(sentence), SentenceHelper.getSentences(context, null, "all, no filter", "tag_Easy", null));
    }

    /** A sentence has one tag at a time; "No tag" removes it, and the list then reads "Add tag" (no icon). */
    @Test
    public void aNewTagReplacesTheOldOneAndNoTagClearsIt() {
        SentenceTagHelper.actionSetTag(context, sentence, "Easy");
        SentenceTagHelper.actionSetTag(context, sentence, "Hard");
        assertEquals("Hard", SentenceTagHelper.getTag(context, sentence));
        // "Easy" is gone from the collection's tag list too, not only from the sentence.
        assertEquals(List.of("Hard"), SentenceTagHelper.getAvailableTags(context, sentence.extraSentenceCollectionCode));

        SentenceTagHelper.actionSetTag(context, sentence, "No tag");
        assertEquals("Add tag", SentenceTagHelper.getTag(context, sentence));
        // Any group left starting with "tag_" would mean a tag outlived its last sentence.
        assertFalse(Arrays.toString(GroupNames.getGroupNames(context)).contains("tag_"));
    }
}
