package app.testsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.tu.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way its host does: from the manifest's MAIN/LAUNCHER intent, following each
 * activity that the running one starts.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** Every sound that the app opens plays for half a second under Robolectric's media player. */
    public static void allowMediaPlayback() {
        // The arguments are 500 ms of length and 0 ms of preparation delay, so prepare completes
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Returns the first activity the package declares for MAIN/LAUNCHER; if there is none, get(0)
     * throws.
     */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        // The component is set explicitly because start reads its class name.
        return intent.setClassName(app, launchers.get(0).activityInfo.name);
    }

    /** Starts the activity of the intent and every activity it goes on to start; returns the last. */
    public static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = null;
        // Every started intent must name a component that is an Activity subclass.
        while (intent != null) {
            System.out.println("Started: " + intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the screen is up
            // before the search for a next start.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Up to 40 settles (10 s of looper time, 2 s of real sleep) wait for a start that a
            // background result causes. If none comes, the chain ends.
            for (int i = 0; i < 40 && intent == null; i++) {
                settle();
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
        return activity;
    }

    /** Runs the main looper and lets background tasks post their results. */
    public static void settle() throws InterruptedException {
        // Moves the clock 250 ms so delayed posts run. The real sleep lets other threads post, and
        // idle runs what they posted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(50);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a person sees on the screen, in view order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped along with all its children.
        if (!view.isShown()) return;
        // Text views with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The text view that shows exactly the text, or null. */
    public static View find(View view, String text) {
        // The search is depth-first in child order, so the first match in view order wins. Hidden
        // views are searched too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the text as a person does: clicks the nearest view around it that handles clicks, then settles. */
    public static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** The window of the open alert dialog, to click its entries. */
    public static View dialogView() {
        // Only the latest alert dialog that Robolectric has seen is reachable.
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    /** Types the text, if given, into the open dialog's field and presses OK (handed on through the looper). */
    public static void confirm(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null)
            ((EditText) ((ViewGroup) Shadows.shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, without moving the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings screen as the sentence list's menu opens it. */
    public static Activity openSettings() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", "FragmentSetting")
                .putExtra("intent extra app tittle", "SETTING"));
    }

    /** Binds each row of the screen's list until one has the title; returns that row, or null. */
    public static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so rows the list never laid
            // out are reached too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Every row type must hold a TextView with the id tv.
            if (title.equals(((TextView) holder.itemView.findViewById(R.id.tv)).getText().toString()))
                return holder.itemView;
        }
        return null;
    }

    /** The second text of a list row. */
    public static String value(View row) {
        return ((TextView) row.findViewById(R.id.tv2)).getText().toString();
    }
}
