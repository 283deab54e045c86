/*
 * Places AppWidgetProvider1 through ShadowAppWidgetManager and reads its rows from
 * StackWidgetService1's factory. Taps are replayed by clicking a view of the placed widget, taking
 * the last broadcast and passing it to a new provider's onReceive, as a widget host would. The
 * tests check the sample and bookmarked lists. They also check the activity each button starts and
 * the "intent extra instant case" value it carries.
 */
package com.talmeza.sentencemaster.sm.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import app.model.Sentence;
import app.sentences.QuizHelper;
import app.util.BookmarkHelper;
import app.util.SentenceHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.tu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetProvider1Test {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's AppWidgetManager places widgets and inflates their views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** What the tap on a view of the placed widget broadcasts, handed to the provider as the host does. */
    private Intent tap(View widget, int id) {
        widget.findViewById(id).performClick();
        // The click only records a broadcast, so the latest one is taken and delivered by hand.
        // Any activity the provider starts is then read as the next started activity.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        new AppWidgetProvider1().onReceive(app, broadcast);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPlacedWidgetListsTheSampleSentencesOrTheBookmarkedOnes() {
        int id = widgets.createWidget(AppWidgetProvider1.class, R.layout.layout_appwidget_transparent);
        View widget = widgets.getViewFor(id);
        assertEquals("All sentences", text(widget, R.id.widget_tv2_t));

        StackWidgetService1 service = Robolectric.buildService(StackWidgetService1.class).create().get();
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(new Intent().putExtra("appWidgetId", id));
        rows.onCreate();
        // The factory needs onCreate before its count is read. The unfiltered list is expected to
        // hold 30 rows.
        assertEquals(30, rows.getCount());
        View row = rows.getViewAt(0).apply(app, null);
        assertEquals("Merhaba, nasılsın?", text(row, R.id.tv));
        assertEquals("Hello, how are you?", text(row, R.id.tv2));

        // A sentence bookmarked as the list does it, then the widget's bookmarked tab.
        Sentence bookmarked = SentenceHelper.getSentences(app, null, "all, no filter", "All sentences", QuizHelper.getWordCountLimit()).get(3);
        BookmarkHelper.switchBookmarkASentence(app, bookmarked.sentenceContent, bookmarked, bookmarked.extraSentenceCollectionCode);
        // The tap switches the widget to its bookmarked tab. Its returned intent is not used.
        tap(widget, R.id.widget_tv1_t);
        // The factory rebuilds its rows only on onDataSetChanged, so the count stays stale without
        // this call.
        rows.onDataSetChanged();
        // Only the one bookmarked sentence is listed.
        assertEquals(1, rows.getCount());
        assertEquals(bookmarked.sentenceContent, text(rows.getViewAt(0).apply(app, null), R.id.tv));
    }

    @Test
    public void theWidgetsButtonsOpenTheirScreens() {
        View widget = widgets.getViewFor(widgets.createWidget(AppWidgetProvider1.class, R.layout.layout_appwidget_transparent));
        // Each header icon is expected to start a screen with its own case value: 3, 4 and 6.
        assertEquals(3, tap(widget, R.id.widget_iconSearch).getIntExtra("intent extra instant case", -1));
        assertEquals(4, tap(widget, R.id.widget_iconPlay).getIntExtra("intent extra instant case", -1));
        assertEquals(6, tap(widget, R.id.widget_iconSetting).getIntExtra("intent extra instant case", -1));
        // The enlarge icon opens ActivityWelcome instead.
        assertEquals(ActivityWelcome.class.getName(), tap(widget, R.id.widget_iconEnlarge).getComponent().getClassName());

        // A row's tap and its button: the list's click template filled in by the row.
        for (boolean button : new boolean[]{false, true}) {
            // Builds by hand the intent a row click would send, with row position 7 and the button
            // flag.
            Intent click = new Intent(app, AppWidgetProvider1.class).setAction("CLICK_LIST_ITEM_ACTION")
                    .putExtra("extra list view item", 7).putExtra("click button", button);
            new AppWidgetProvider1().onReceive(app, click);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ActivityInstantPractice.class.getName(), opened.getComponent().getClassName());
            // A tap on the row gives case 1 and a tap on its button gives case 5. Both pass the
            // row position on.
            assertEquals(button ? 5 : 1, opened.getIntExtra("intent extra instant case", -1));
            assertEquals(7, opened.getIntExtra("extra list view item", -1));
        }
    }
}
