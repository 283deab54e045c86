/*
 * A menu module entry that can check in the background whether it has content to show. checkActive
 * picks the check by exact title: a bookmarked list, tagged sentences, or learned sentences, where
 * any returned sentence counts as content. Any other title reports true at once. Results arrive
 * only through the listener, so callers must not expect a return value.
 */
package app.model;

import android.content.Context;

import app.listener.BooleanResultCallback;
import app.listener.SentenceListCallback;
import app.util.BookmarkHelper;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;

import java.util.List;

public class ModuleItem {
    public final boolean active;
    public String title;
    public int imvID;
    public final int id;

    public ModuleItem(boolean active, String title, int imvID,
                      int index,
                      int index1,
                      int id, int imvID1) {
        this.active = active;
        this.title = title;
        this.imvID = imvID;
        this.id = id;
    }

    /**
     * title must be non-null, because equals is called on it directly.
     */
    public void checkActive(Context context, final BooleanResultCallback listener) {
        if (title.equals("Bookmarked")) {
            BookmarkHelper.instantCheckIfBookmarkedListHasItem(context, "English Sentence Master Default 2000 Sentences",  new BooleanResultCallback() {
                @Override
                public void actionReturnBoo(boolean result) {
                    listener.actionReturnBoo(result);
                }
            });
        } else if (title.equals("Tag sentences")) {
            SentenceTagHelper.checkIfBookmarkedListHasItem(context, "English Sentence Master Default 2000 Sentences", new BooleanResultCallback() {
                @Override
                public void actionReturnBoo(boolean result) {
                    listener.actionReturnBoo(result);
                }
            });
        }
        else if (title.equals("Review learned sentences")) {
            SentenceHelper.getListenedOrPractisedSentenceInBackground(context, null, new SentenceListCallback() {
                @Override
                public void takeAction(List<Sentence> input) {
                    // An empty learned-sentence list reports false, and a non-empty one reports
                    // true.
                    listener.actionReturnBoo(!input.isEmpty());
                }
            }, new int[]{1, 1});
        } else {
            listener.actionReturnBoo(true);
        }
    }
}
