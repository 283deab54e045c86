package app.sentence.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.testsupport.AppRunner;
import app.util.AppSettings;
import app.util.LanguageChecker;
import app.util.TestFlags;
import app.util.ThemeHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class AdjectiveWordsTest {

    /** The settings screen as the sentence list's menu opens it. */
    static Activity openSettings() throws Exception {
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", "FragmentSetting")
                .putExtra("intent extra app tittle", "SETTING"));
    }

    @Test
    public void changedSettingsAreWhatTheAppReads() throws Exception {
        Activity activity = openSettings();
        row(activity, "One column").performClick();
        assertTrue(AppSettings.oneColumn(activity));

        ((RecyclerView) activity.findViewById(R.id.recyclerViewTheme)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(3, ThemeHelper.getTheme(activity));

        row(activity, "Native language").performClick();
        assertFalse(String.join(",", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("Turkish"));
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("vietnamese", LanguageChecker.getSelectedNativeLanguage(activity));
        assertEquals("Vietnamese", value(row(activity, "Native language")));
    }

    @Test
    public void withLearningTargetsOnTheScreenStaysUntilATargetIsAdded() throws Exception {
        Activity activity = openSettings();
        row(activity, "Learning target").performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        row(activity, "Your learning targets").performClick();
        clickText("Add a learning target");
        confirm(null);
        assertEquals("listening 10", value(row(activity, "Your learning targets")));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tenTapsOnTheTitleAndThePasswordTurnDevModeOn() throws Exception {
        Activity activity = openSettings();
        View title = activity.findViewById(R.id.tvAppBar);
        for (int i = 0; i < 9; i++) title.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        title.performClick();
        confirm("1234");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(TestFlags.isOnDevMode(activity));

        title.performClick();
        confirm("DEV_MODE_PASSWORD");
        assertTrue(TestFlags.isOnDevMode(activity));
        assertNotNull(row(activity, "Dev mode"));
    }

    /** Binds each row of the screen's list until one has the title; returns that row, or null. */
    static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (title.equals(((TextView) holder.itemView.findViewById(R.id.tv)).getText().toString()))
                return holder.itemView;
        }
        return null;
    }

    static String value(View row) {
        return ((TextView) row.findViewById(R.id.tv2)).getText().toString();
    }

    /** Clicks the entry of the open menu that shows the text. */
    static void clickText(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Types the text, if given, into the open dialog's field and presses OK (handed on through the looper). */
    static void confirm(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null)
            ((EditText) ((ViewGroup) Shadows.shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
